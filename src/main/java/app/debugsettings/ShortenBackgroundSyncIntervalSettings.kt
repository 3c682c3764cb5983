/*
 * The setter stores the flag as the text "true" or "false" under the key that
 * ShortenBackgroundSyncIntervalUseCase owns. The getter simply invokes that use case, so reads and
 * writes stay on one key.
 */
package app.debugsettings

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import syncinterval.ShortenBackgroundSyncIntervalUseCase

/** The debug flag that the background sync observer reads (ShortenBackgroundSyncIntervalUseCase). */
class SetShortenBackgroundSyncIntervalUseCase(private val keyValueRepository: KeyValueRepository) {

    fun set(enabled: Boolean): Completable =
        keyValueRepository.putString(ShortenBackgroundSyncIntervalUseCase.KEY, enabled.toString())
}

class GetShortenBackgroundSyncIntervalUseCase(private val shortenBackgroundSyncInterval: ShortenBackgroundSyncIntervalUseCase) {

    fun get(): Single<Boolean> = shortenBackgroundSyncInterval()
}

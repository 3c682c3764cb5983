package syncinterval

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Single

/** Whether the debug setting asks for the shortened background sync interval. */
class ShortenBackgroundSyncIntervalUseCase(private val keyValueRepository: KeyValueRepository) {

    operator fun invoke(): Single<Boolean> =
        Single.fromCallable { keyValueRepository.getString(KEY, "false").toBoolean() }

    companion object {
        const val KEY = "shorten background sync interval"
    }
}

/*
 * Keeps a first-run flag as a string under one key; a missing key reads as "true".
 */
package app.firstrun

import app.home.usecase.FirstAppRunRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository

class FirstAppRunStore(private val keyValueRepository: KeyValueRepository): FirstAppRunRepository {
    override fun markFirstAppRunDone(): Completable {
        return keyValueRepository.setString("FIRST_APP_RUN_KEY", "false")
    }

    override fun isFirstAppRun(): Single<Boolean> {
        // Single.just reads the flag when this method is called, not when the Single is
        // subscribed.
        return Single.just(keyValueRepository.getString("FIRST_APP_RUN_KEY", "true").toBoolean())
    }

    companion object
}

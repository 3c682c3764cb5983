package app.home.usecase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Whether the app runs for the first time: true until the app tour is completed. */
interface FirstAppRunRepository {
    fun markFirstAppRunDone(): Completable

    fun isFirstAppRun(): Single<Boolean>
}

package app.realm

import io.reactivex.rxjava3.core.Completable

/**
 * Signs the user out and clears what the app stored for them.
 */
interface LogoutExecutor {
    fun logout(): Completable

    fun execute(): Completable
}

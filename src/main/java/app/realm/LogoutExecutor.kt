package app.realm

import io.reactivex.rxjava3.core.Completable

/**
 * Logs the user out: clears what every service keeps for the signed-in user. The application
 * object implements it (see ApplicationDefinition).
 */
interface LogoutExecutor {
    fun logout(): Completable

    fun execute(): Completable
}

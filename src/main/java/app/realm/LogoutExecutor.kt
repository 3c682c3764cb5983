package app.realm

import io.reactivex.rxjava3.core.Completable

/** Ends the session: runs the logout handlers. The application implements it. */
interface LogoutExecutor {

    fun logout(): Completable

    fun execute(): Completable = logout()
}

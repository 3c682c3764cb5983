/*
 * Logs in through the repository; only after that completes are all handler Completables
 * subscribed together, and any error fails the login.
 */
package app.login

import io.reactivex.rxjava3.core.Completable
import app.login.handler.AccessibilityListener

class LoginUseCase(
    private val repository: LoginRepository,
    private val loginHandlers: List<AccessibilityListener>
) {
    fun login(username: String, password: String): Completable {
        return repository.login(username, password)
            .andThen(Completable.merge(loginHandlers.map { handler -> handler.onLogin() }))
    }
}

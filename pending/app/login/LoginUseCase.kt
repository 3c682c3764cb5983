package app.login

import gf.b_2
import app.login.handler.AccessibilityListener

class LoginUseCase(
    private val repository: LoginRepository,
    private val loginHandlers: List<AccessibilityListener>
) {
    fun login(username: String, password: String): b_2 {
        // Every handler's onLogin runs right away, in list order, while this call is built.
        return repository.login(username, password)
            .g(b_2.H(loginHandlers.map { handler -> handler.onLogin() }))
    }
}

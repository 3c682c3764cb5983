package wechat

import app.auth.AuthRepository
import io.reactivex.rxjava3.core.Completable

/** Signs in with the code the sign-in service gave for a WeChat token. */
class SignInWithWeChatUseCase(private val repository: AuthRepository) {

    fun signIn(code: String): Completable = repository.loginWithCode(code)
}

package wechat

import app.accountmanager.WeChatAuthInfo
import app.auth.AuthRepository
import io.reactivex.rxjava3.core.Single

/** Hands the WeChat token to the sign-in service, which answers with a code or a registration page. */
class SendWeChatTokenUseCase(
    private val repository: AuthRepository,
    private val redirectUri: String
) {

    fun send(token: String): Single<WeChatAuthInfo> = repository.loginWithToken(token, redirectUri)
}

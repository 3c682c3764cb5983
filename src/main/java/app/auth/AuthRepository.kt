package app.auth

import app.accountmanager.WeChatAuthInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Signing in with WeChat through the sign-in service. */
interface AuthRepository {

    fun loginWithCode(code: String): Completable

    fun weChatToken(): Single<String>

    fun loginWithToken(token: String, redirectUri: String): Single<WeChatAuthInfo>
}

/*
 * Signs a user in with WeChat through Rx streams. Both login paths fetch the home document, take a
 * WeChat link from its links, add query parameters through the URL builder and call the auth API.
 * Code login maps the reply to an auth record, saves it and then records the login type. Token
 * login only maps the reply to WeChat auth info.
 */
package app.wechat

import app.account.AuthApi
import app.account.AuthMode
import app.account.AuthResponseMapper
import app.account.WeChatResponseMapper
import auth.AccountManagerRepository
import app.accountmanager.WeChatAuthInfo
import app.auth.AuthRepository
import homerepository.HomeRepository
import app.keyvalue.KeyValueRepository
import app.links.ImageSignatureUrlBuilder
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class WeChatRepository(
    private val api: AuthApi,
    private val mapper: AuthResponseMapper,
    private val weChatResponseMapper: WeChatResponseMapper,
    private val accountManagerRepository: AccountManagerRepository,
    private val accountWebHomeRepository: HomeRepository,
    private val keyValueRepository: KeyValueRepository
) : AuthRepository {
    /**
     * Replays its latest value to each new subscriber, and only weChatToken reads it.
     */
    private val subject = BehaviorRelay.create<String>()

    override fun loginWithCode(code: String): Completable = accountWebHomeRepository
        .getHome()
        .flatMap {
            // If the home links are of another type, the cast throws ClassCastException and the
            // stream fails.
            val authWeChatTokenUrl = (it.links as AccountWebHomeLinksDto).authWeChatToken
            val url = ImageSignatureUrlBuilder.build(
                authWeChatTokenUrl, mapOf(
                    "code" to code
                )
            )
            api.getGuestToken(url = url)
        }
        .map { mapper.mapAuthResponse(it) }
        .flatMapCompletable {
            // The login-type write below is subscribed to only after this save completes, and a
            // failed save errors the whole Completable and skips that write.
            accountManagerRepository.saveAuth(it)
        }
        .andThen(keyValueRepository.put("login type", AuthMode.LEGACY.value))

    /**
     * Waits for the relay's first value: a relay never ends, so the empty default is never given.
     */
    override fun weChatToken(): Single<String> = subject.first("")

    override fun loginWithToken(token: String, redirectUri: String): Single<WeChatAuthInfo> =
        accountWebHomeRepository.getHome()
            .flatMap {
                val authWeChatUrl = (it.links as AccountWebHomeLinksDto).authWeChat
                val url = ImageSignatureUrlBuilder.build(
                    authWeChatUrl, mapOf(
                        "sdkcode" to token,
                        "redirect_uri" to redirectUri
                    )
                )
                // Unlike the code path, the mapped result goes back to the caller and nothing is
                // persisted here.
                api.getWeChatToken(url)
            }
            .map { weChatResponseMapper.mapWeChat(it) }
}

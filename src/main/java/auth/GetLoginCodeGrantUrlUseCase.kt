package auth

import android.net.Uri
import app.account.AuthApi
import app.account.AuthParams
import app.keyvalue.KeyValueRepository
import app.links.toUrl
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Single
import java.util.UUID

/**
 * The sign-in page of the code grant: the authorization endpoint of the sign-in service's OpenID
 * discovery document, asked for a code sent back to the app's redirect URI. The state it carries is
 * kept until SignInCodeGrantUseCase checks it.
 */
class GetLoginCodeGrantUrlUseCase(
    private val api: AuthApi,
    private val accountWebHomeRepository: HomeRepository,
    private val keyValueRepository: KeyValueRepository,
    private val redirectUri: String
) {

    fun execute(): Single<String> = accountWebHomeRepository.getHome()
        .flatMap { home -> api.getOpenIdConfiguration((home.links as AccountWebHomeLinksDto).authOpenIdDiscovery.toUrl()) }
        .flatMap { discovery ->
            val state = UUID.randomUUID().toString()
            keyValueRepository.put(STATE_KEY, state).toSingleDefault(
                Uri.parse(discovery.authorizationUrl).buildUpon()
                    .appendQueryParameter("client_id", AuthParams.clientId(true))
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("scope", "openid")
                    .appendQueryParameter("redirect_uri", redirectUri)
                    .appendQueryParameter("state", state)
                    .build().toString()
            )
        }

    internal companion object {
        const val STATE_KEY = "code grant state"
    }
}

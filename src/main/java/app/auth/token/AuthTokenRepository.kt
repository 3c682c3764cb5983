/*
 * Refreshes the access token with the stored refresh token and makes concurrent callers share one
 * network refresh. revokeAllTokens reads the refresh token. getTokenRefreshFlow then loads the
 * home document and, under a lock, finds or builds a shared refresh in tokenCache.
 * requestAuthToken chooses the endpoint and grant parameters from the stored login type and a
 * feature flag. The new token is saved through the account manager before it is emitted, and the
 * refresh handlers run after that.
 */
package app.auth.token

import auth.AccountManagerRepository
import app.account.AuthApi
import app.account.AuthMode
import app.account.AuthParams
import app.account.AuthResponseMapper
import app.realm.FeatureFlags
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import com.evromex.android.foundation.data.home.auth.OpenIdDiscoveryDocumentDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import app.repository.EnvironmentRepository
import domain.LifecycleAware
import app.token.TokenRepository
import homerepository.HomeRepository
import app.logging.Logger
import network.ApiResponse
import io.reactivex.rxjava3.observables.ConnectableObservable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.keyvalue.KeyValueRepository
import app.links.toUrl as url
import java.util.Date

class AuthTokenRepository(
        private val accountManagerRepository: AccountManagerRepository,
        private val homeRepository: HomeRepository,
        private val tokenRefreshHandlers: List<@JvmSuppressWildcards LifecycleAware>,
        private val keyValueRepository: KeyValueRepository,
        private val environmentRepository: EnvironmentRepository,
        private val api: AuthApi,
        private val mapper: AuthResponseMapper
) : TokenRepository {

    // one shared refresh per refresh token, so concurrent callers wait on the same request
    private val tokenCache = HashMap<String, ConnectableObservable<String>>()

    /**
     * The home document is fetched before the lock is taken, because its links supply the token
     * endpoint. The lock guards only the cache lookup and insert, so callers with the same refresh
     * token get the same ConnectableObservable.
     */
    private fun getTokenRefreshFlow(refreshToken: String): Single<String> = homeRepository.getHome().flatMap { homeDto ->
            synchronized(this@AuthTokenRepository) {
                if (!tokenCache.containsKey(refreshToken)) {
                    val connectableObservable = createSharedTokenRefresh(homeDto, refreshToken)
                    tokenCache[refreshToken] = connectableObservable
                    connectableObservable.autoConnect()
                            .firstOrError()
                            .doOnError {
                                // a failed refresh is dropped from the cache so the next call starts a new one
                                Logger.error(it, "Error for token refresh, clearing refreshToken from connectable observables")
                                synchronized(this@AuthTokenRepository) { tokenCache.remove(refreshToken) }
                            }
                } else {
                    val connectableObservable = tokenCache[refreshToken]
                    // Once a refresh has finished, the publish has terminated. reset lets
                    // autoConnect connect again, and the cache() upstream then replays the earlier
                    // access token instead of sending a new request.
                    connectableObservable?.reset()
                    connectableObservable?.autoConnect()?.firstOrError()
                            ?: Single.error(RuntimeException("no valid token refresh observable"))
                }
            }
    }

    /**
     * cache() keeps the saved access token for later subscribers. publish() lets autoConnect start
     * the request only when the first subscriber arrives.
     */
    private fun createSharedTokenRefresh(
            dto: ScsHomeDto<*>,
            refreshToken: String
    ): ConnectableObservable<String> = requestAuthToken(dto, refreshToken)
            .map(mapper::mapAuthResponse)
            .flatMap { accountManagerRepository.saveAuth(it).toSingleDefault(it.accessToken) }
            .toObservable()
            .cache()
            .publish()

    private fun requestAuthToken(dto: ScsHomeDto<*>, refreshToken: String): Single<ApiResponse> {
        // When no login type is stored, it falls back to the legacy mode, so isCodeGrant is true
        // only for a stored code grant value.
        val loginType = keyValueRepository.getString(PREFERENCE_LOGIN_TYPE, AuthMode.LEGACY.value)
        val code = AuthMode.fromValue(loginType)
        val isCodeGrant = code == AuthMode.CODE_GRANT
        // The password-flow endpoint is used only when the flag is on and the login is not code
        // grant. Every other case sends the header-based request.
        return if (FeatureFlags.isPasswordFlowEnabled() && !isCodeGrant) {
            api.refreshSession(
                    (dto.links as AccountWebHomeLinksDto).authResourceOwnerPasswordFlow.url(),
                    GRANT_TYPE_REFRESH_TOKEN,
                    refreshToken
            )
        } else {
            // The two environment flags arrive as first and second and go into the authorization
            // header. The token URL arrives as third.
            Single.zip(
                    environmentRepository.authClientFlag(),
                    environmentRepository.discoveryClientFlag(),
                    loadAuthSource(dto, isCodeGrant),
                    ::Triple
            ).flatMap {
                api.refreshSessionWithHeader(
                        it.third,
                        GRANT_TYPE_REFRESH_TOKEN,
                        refreshToken,
                        AuthParams.clientId(isCodeGrant),
                        AuthParams.authorizationHeader(isCodeGrant, it.first, it.second)
                )
            }
        }
    }

    /**
     * Code grant reads the token URL from the OpenID discovery document, while other modes use the
     * auth token link directly.
     */
    private fun loadAuthSource(dto: ScsHomeDto<*>, isCodeGrant: Boolean): Single<String> = if (!isCodeGrant) {
            Single.just((dto.links as AccountWebHomeLinksDto).authToken.url())
        } else {
            api.getOpenIdConfiguration((dto.links as AccountWebHomeLinksDto).authOpenIdDiscovery.url())
                    .map(OpenIdDiscoveryDocumentDto::tokenUrl)
        }

    /**
     * Refreshes with the stored refresh token, then runs every handler's onTokenRefreshed
     * together. The access token is emitted only after all of them complete, and an error from any
     * handler fails the whole Single.
     */
    override fun revokeAllTokens(): Single<String> = accountManagerRepository.refreshToken
            .flatMap { getTokenRefreshFlow(it) }
            .flatMap { accessToken -> Completable.merge(tokenRefreshHandlers.map { it.onTokenRefreshed() }).toSingleDefault(accessToken) }

    /**
     * The expiry is read as epoch milliseconds, and the token counts as valid only while the
     * current time is strictly before it.
     */
    override fun isTokenValid(): Single<Boolean> = accountManagerRepository.getAccessTokenExpiry().map { Date() < Date(it) }

    private companion object {
        private const val PREFERENCE_LOGIN_TYPE = "login type"
        private const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
    }

}

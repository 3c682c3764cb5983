package auth

import app.account.AuthApi
import app.account.AuthMode
import app.account.AuthParams
import app.account.AuthResponseMapper
import app.keyvalue.KeyValueRepository
import app.links.toUrl
import app.login.handler.AccessibilityListener
import app.repository.EnvironmentRepository
import auth.exception.AuthException
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException

/**
 * Ends the code grant: the state must be the one the sign-in page was opened with; the code is
 * exchanged for tokens at the discovery document's token endpoint, the tokens go to the account
 * store, the login type becomes code grant and the login handlers are told.
 */
class SignInCodeGrantUseCase(
    private val api: AuthApi,
    private val accountWebHomeRepository: HomeRepository,
    private val environmentRepository: EnvironmentRepository,
    private val accountManagerRepository: AccountManagerRepository,
    private val mapper: AuthResponseMapper,
    private val keyValueRepository: KeyValueRepository,
    private val loginHandlers: List<AccessibilityListener>,
    private val redirectUri: String
) {

    fun execute(code: String, state: String): Completable = Completable.defer {
        if (state != keyValueRepository.getString(GetLoginCodeGrantUrlUseCase.STATE_KEY, "")) {
            return@defer Completable.error(AuthException.CodeGrantStateNotMatchingException("state $state was not asked for"))
        }
        accountWebHomeRepository.getHome()
            .flatMap { home -> api.getOpenIdConfiguration((home.links as AccountWebHomeLinksDto).authOpenIdDiscovery.toUrl()) }
            .flatMap { discovery ->
                Single.zip(environmentRepository.authClientFlag(), environmentRepository.discoveryClientFlag(), ::Pair)
                    .flatMap { (authSecret, discoverySecret) ->
                        api.signInWithCode(
                            discovery.tokenUrl, GRANT_TYPE_CODE, code, redirectUri, AuthParams.clientId(true),
                            AuthParams.authorizationHeader(true, authSecret, discoverySecret)
                        )
                    }
            }
            .onErrorResumeNext { error ->
                // The token endpoint answers 400 (invalid_grant) to a used or unknown code.
                Single.error(if (error is HttpException && error.code() == 400) AuthException.InvalidGrantException(error.message()) else error)
            }
            .map(mapper::mapAuthResponse)
            .flatMapCompletable(accountManagerRepository::saveAuth)
            .andThen(keyValueRepository.put("login type", AuthMode.CODE_GRANT.value))
            .andThen(keyValueRepository.remove(GetLoginCodeGrantUrlUseCase.STATE_KEY))
            .andThen(Completable.defer { Completable.merge(loginHandlers.map { it.onLogin() }) })
    }

    private companion object {
        const val GRANT_TYPE_CODE = "authorization_code"
    }
}

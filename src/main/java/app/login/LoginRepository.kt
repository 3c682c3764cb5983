package app.login

import app.account.AuthApi
import app.account.AuthResponseMapper
import app.links.toUrl
import auth.AccountManagerRepository
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import loginerror.LoginFailedException
import navigation.NavigationHost
import retrofit2.HttpException

/**
 * Username and password sign-in through the password flow of the sign-in service, whose URL comes
 * from its home document; the tokens go to the account store, and refused credentials end in
 * LoginFailedException. On logout the account is removed.
 */
class LoginRepository(
    private val api: AuthApi,
    private val accountWebHomeRepository: HomeRepository,
    private val accountManagerRepository: AccountManagerRepository,
    private val mapper: AuthResponseMapper
) : NavigationHost {

    fun login(username: String, password: String): Completable = accountWebHomeRepository.getHome()
        .flatMap { home ->
            val links = home.links as AccountWebHomeLinksDto
            api.login(links.authResourceOwnerPasswordFlow.toUrl(), GRANT_TYPE_PASSWORD, username, password)
        }
        .onErrorResumeNext { error ->
            // The token endpoint answers 400 (invalid_grant) or 401 to wrong credentials.
            val refused = error is HttpException && (error.code() == 400 || error.code() == 401)
            Single.error(if (refused) LoginFailedException(error) else error)
        }
        .map(mapper::mapAuthResponse)
        .flatMapCompletable(accountManagerRepository::saveAuth)

    override fun navigator(): Completable = accountManagerRepository.clearAccounts(true)

    private companion object {
        const val GRANT_TYPE_PASSWORD = "password"
    }
}

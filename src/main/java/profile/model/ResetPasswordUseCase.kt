package profile.model

import app.account.AuthApi
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import app.links.toUrl
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Completable

/** Asks the sign-in service to send a password reset to the account of this user name; the URL comes from its home document. */
class ResetPasswordUseCase(
    private val api: AuthApi,
    private val accountWebHomeRepository: HomeRepository
) {

    fun execute(userName: String): Completable = accountWebHomeRepository.getHome()
        .flatMapCompletable { home -> api.resetPassword((home.links as AccountWebHomeLinksDto).authForgotPassword.toUrl(), userName) }
}

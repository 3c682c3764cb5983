package app.register

import app.di.modules.DetailId
import app.links.toUrl
import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Single

/** The registration page of the sign-in service, from the links of its home document, as the payload of the registration screen. */
class RegisterUseCase(private val accountWebHomeRepository: HomeRepository) {

    fun register(): Single<DetailId> = accountWebHomeRepository.getHome()
        .map { home -> DetailId((home.links as AccountWebHomeLinksDto).authRegistration.toUrl()) }
}

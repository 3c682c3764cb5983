package profile.model

import auth.AccountManagerRepository
import io.reactivex.rxjava3.core.Single

/** The signed-in user's name and email, as the sign-in server issued them. */
class CreatedRecipesBridgeMapper(private val accountManagerRepository: AccountManagerRepository) {
    fun getProfileInfo(): Single<ProfileInfo> =
        accountManagerRepository.userInfo.map { ProfileInfo(it.familyName, it.givenName, it.email) }
}

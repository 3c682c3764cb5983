/*
 * Implements ProfileUserNameProvider: getUserProfile hands its user name to the repository's
 * updateUserName and returns that Completable.
 */
package app.community3

import io.reactivex.rxjava3.core.Completable
import profile.model.ProfileUserNameProvider

class ProfileUserNameSource(
    private val profileRepository: ProfileRepository
): ProfileUserNameProvider {
    override fun getUserProfile(userName: String): Completable = profileRepository.updateUserName(userName)
}

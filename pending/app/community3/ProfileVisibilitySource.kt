/*
 * Implements ProfileVisibilityProvider: updateVisibility passes its flag unchanged to the
 * repository and returns the resulting Completable.
 */
package app.community3

import io.reactivex.rxjava3.core.Completable
import profile.model.ProfileVisibilityProvider

class ProfileVisibilitySource(
    private val profileRepository: ProfileRepository
): ProfileVisibilityProvider {
    override fun updateVisibility(remaining: Boolean): Completable = profileRepository.updateVisibility(remaining)
}

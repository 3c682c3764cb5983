/*
 * Implements ProfileDataProvider; each read of profileData calls loadProfileData() on the
 * repository again.
 */
package app.community3

import profile.model.ProfileDataProvider

class ProfileDataSource(
    private val repository: ProfileRepository
): ProfileDataProvider {
    override val profileData
        get() = repository.loadProfileData()
}

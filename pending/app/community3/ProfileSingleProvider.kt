/*
 * Each read of profile calls loadProfile() on the feature toggle repository.
 */
package app.community3

import app.featuretoggle.FeatureToggleRepository

class ProfileSingleProvider(
    private val repository: FeatureToggleRepository
) {
    val profile
        get() = repository.loadProfile()
}

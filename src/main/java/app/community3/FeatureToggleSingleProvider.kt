package app.community3

import app.featuretoggle.FeatureToggleRepository

/**
 * Each read of featureToggle asks the repository for the profile picture upload toggle again, and
 * nothing is cached here.
 */
class FeatureToggleSingleProvider(
    private val featureToggleRepository: FeatureToggleRepository
) {
    val featureToggle
        get() = featureToggleRepository.isFeatureToggleEnabled(PROFILE_IMAGE_UPLOAD)

    private companion object {
        const val PROFILE_IMAGE_UPLOAD = "profileImageUpload"
    }
}

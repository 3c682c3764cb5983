package app.community3

import app.featuretoggle.FeatureToggleRepository

/**
 * Each read of featureToggle calls loadFeatureToggle() again, and nothing is cached here.
 */
class FeatureToggleSingleProvider(
    private val featureToggleRepository: FeatureToggleRepository
) {
    val featureToggle
        get() = featureToggleRepository.loadFeatureToggle()
}

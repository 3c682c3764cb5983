package app.community3

import app.featuretoggle.FeatureToggleRepository

/**
 * Each read of featureFlag calls loadFeatureFlag() again, and nothing is cached here.
 */
class FeatureFlagSingleProvider(
    private val repository: FeatureToggleRepository
) {
    val featureFlag
        get() = repository.loadFeatureFlag()
}

package app.community3

import app.featuretoggle.FeatureToggleRepository

/**
 * Each read of featureFlag asks for the manage-subscription toggle again, and nothing is cached here.
 */
class FeatureFlagSingleProvider(
    private val repository: FeatureToggleRepository
) {
    val featureFlag
        get() = repository.isFeatureToggleEnabled(MANAGE_SUBSCRIPTION)

    private companion object {
        const val MANAGE_SUBSCRIPTION = "manageSubscription"
    }
}

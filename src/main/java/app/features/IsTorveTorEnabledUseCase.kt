package app.features

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

/** Tells whether the recipe detail's scroll navigation is switched on, from its feature toggle. */
class IsTorveTorEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {

    fun execute(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled(TOGGLE)

    private companion object {
        const val TOGGLE = "featureToggleTorveTor"
    }
}

package app.features

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

/** Tells whether serving-size variants of recipes are switched on, from their feature toggle. */
class IsRecipeVariantsEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {

    fun execute(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled(TOGGLE)

    private companion object {
        const val TOGGLE = "featureToggleRecipeVariants"
    }
}

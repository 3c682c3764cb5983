package foryou

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

/** Whether the For You home comes first, in place of the legacy Explore home: a feature toggle. */
class IsForYouEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {

    fun execute(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled(FOR_YOU_TOGGLE)

    private companion object {
        const val FOR_YOU_TOGGLE = "for_you"
    }
}

package app.analytics

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Flowable

/** The Google Analytics setting: the feature toggle that, with the user's consent, allows collection. */
class ObserveGoogleAnalyticsEnabledUseCase(
    private val featureToggleRepository: FeatureToggleRepository,
) {
    operator fun invoke(): Flowable<Boolean> = featureToggleRepository.getToggleStream().toFlowable()
}

package app.articles

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Flowable

/**
 * Whether the app's own tracking pipeline (Snowplow) may run: its feature toggle, read once per
 * subscription, and the user's tracking consent, followed as it changes.
 */
class CombinedSource(
    private val featureToggleRepository: FeatureToggleRepository,
    private val api: ArticleApi,
) {
    fun execute(): Flowable<Boolean> =
        Flowable.combineLatest(
            featureToggleRepository.isFeatureToggleEnabled(SNOWPLOW_TOGGLE).toFlowable(),
            api.observeTrackingEnabled(),
        ) { toggleOn, consented -> toggleOn && consented }

    private companion object {
        const val SNOWPLOW_TOGGLE = "snowplow"
    }
}

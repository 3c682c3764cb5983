/*
 * Emits the fetched recommendations only when the feature toggle reports enabled.
 */
package myday

import app.featuretoggle.FeatureToggleRepository
import recommender.RecommendationSource
import io.reactivex.rxjava3.core.Observable

class ObserveRecommendationsUseCase(
    private val recommenderRepository: RecommendationSource,
    private val featureToggleRepository: FeatureToggleRepository,
) {
    fun observeRecommendations() =
        featureToggleRepository.observeEnabled()
            .flatMapObservable {
                // The toggle value is taken once; true fetches and emits recommendations, while
                // false ends the stream without emitting any item.
                if (it) {
                    recommenderRepository.fetchRecommendations()
                        .toObservable()
                } else {
                    Observable.empty()
                }
            }
}

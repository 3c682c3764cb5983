package recommender

import io.reactivex.rxjava3.core.Single

/** The recommender service's recommendations for the planner. */
interface RecommendationSource {
    fun fetchRecommendations(): Single<List<Recommendation>>
}

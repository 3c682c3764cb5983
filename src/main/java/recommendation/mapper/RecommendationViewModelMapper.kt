package recommendation.mapper

import app.planner.RecommendationViewModel
import recommender.Recommendation

/** Maps a recommendation to its sheet item, with its first image. */
class RecommendationViewModelMapper {

    fun map(recommendation: Recommendation): RecommendationViewModel =
        RecommendationViewModel(recommendation.id, recommendation.title, recommendation.imageModels.firstOrNull()?.url)
}

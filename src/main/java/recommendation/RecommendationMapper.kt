/*
 * Converts lists of recommendation DTOs into domain Recommendations, keeping their order. Each
 * image becomes an ImageModel that holds only its square URL.
 */
package recommendation

import app.realm.Mapper
import com.evromex.android.foundation.data.recommender.ImageDto
import com.evromex.android.foundation.data.recommender.RecommendationDto
import recommender.ImageModel
import recommender.Recommendation

class RecommendationMapper : Mapper<List<RecommendationDto>, List<Recommendation>> {

    private fun toImageModels(images: List<ImageDto>): List<ImageModel> {
        return images
            .map {
                ImageModel(
                    url = it.square
                )
            }
    }

    private fun toRecommendations(list: List<RecommendationDto>): List<Recommendation> {
        return list.map {
            Recommendation(
                imageModels = toImageModels(it.images),
                id = it.id,
                title = it.title
            )
        }
    }

    override fun map(dataModel: List<RecommendationDto>): List<Recommendation> {
        return toRecommendations(dataModel)
    }
}

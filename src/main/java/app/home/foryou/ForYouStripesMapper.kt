/*
 * Converts a for-you stripes DTO into the domain stripe list. map hands off to mapStripes, which
 * turns each stripe into a ForYouStripe and each recipe in it into a ForYouRecommendation. Each
 * recommendation gets its mapped images and an AggregatedRating built from the average rating and
 * the rating count. The mapper holds no fields.
 */
package app.home.foryou

import app.foryou4.ForYouImage
import app.foryou4.ForYouRecommendation
import app.foryou4.ForYouStripe
import app.foryou4.ForYouStripeList
import app.realm.Mapper
import com.evromex.android.foundation.data.home.foryourecommendation.ForYouRecommendationDto
import com.evromex.android.foundation.data.home.foryourecommendation.ForYouRecommendationStripesDto
import com.evromex.android.foundation.data.home.foryourecommendation.ImageDto
import rating.AggregatedRating

class ForYouStripesMapper : Mapper<ForYouRecommendationStripesDto, ForYouStripeList> {


    /**
     * Keeps only the square variant of each image, in list order.
     */
    private fun mapImages(list: List<ImageDto>) = list.map { ForYouImage(it.square) }

    private fun mapRecipes(list: List<ForYouRecommendationDto>): List<ForYouRecommendation> {
        return list.map {
            ForYouRecommendation(
                mapImages(it.images),
                it.id,
                it.title,
                AggregatedRating(
                    it.averageRating, it.numRating
                ),
                it.totalTime,
            )
        }
    }

    private fun mapStripes(dto: ForYouRecommendationStripesDto): ForYouStripeList {

        // A null stripes list becomes an empty list below. The consent flag is passed through
        // unchanged.
        val stripes = dto.stripes?.map {

            ForYouStripe(
                it.stripeTopic,
                it.stripeTitle,
                it.stripePosition,
                mapRecipes(it.recipes)
            )

        }
        return ForYouStripeList(stripes ?: emptyList(), dto.consent)
    }

    override fun map(dataModel: ForYouRecommendationStripesDto): ForYouStripeList {
        return mapStripes(dataModel)
    }
}

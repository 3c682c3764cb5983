/*
 * Converts a recipe rating DTO into the rating model by passing on the aggregated rating and
 * rating count; map simply delegates to toRatingModel.
 */
package app.home.recipe

import app.realm.Mapper
import com.evromex.android.recipe.data.AggregatedRecipeRatingDto
import rating.AggregatedRating

class RecipeRatingMapper : Mapper<AggregatedRecipeRatingDto, AggregatedRating> {

    override fun map(input: AggregatedRecipeRatingDto) = toRatingModel(input)

    fun toRatingModel(dataModel: AggregatedRecipeRatingDto): AggregatedRating =
        AggregatedRating(
            dataModel.aggregatedRating,
            dataModel.numberOfRatings,
        )
}

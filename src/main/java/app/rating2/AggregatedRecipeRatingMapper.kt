/*
 * Maps an AggregatedRating domain model to its view model, copying the average and the number of
 * ratings unchanged; map only delegates to toViewModel.
 */
package app.rating2

import app.realm.Mapper
import rating.AggregatedRating

class AggregatedRecipeRatingMapper : Mapper<AggregatedRating, AggregatedRecipeRatingViewModel> {

    override fun map(input: AggregatedRating) = toViewModel(input)

    fun toViewModel(
        domainModel: AggregatedRating
    ) =
        AggregatedRecipeRatingViewModel(
            aggregatedRating = domainModel.aggregatedRating,
            numberOfRatings = domainModel.numberOfRatings
        )
}

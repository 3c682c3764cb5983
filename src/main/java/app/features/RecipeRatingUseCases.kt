/*
 * Wraps the rating calls of ConfigLookup: one reads the user's own rating, one the aggregated
 * rating, and one saves a rating. The read results are cast without a check.
 */
package app.features

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import rating.AggregatedRating

/** The signed-in user's rating of a recipe; 0 when they have not rated it. */
class UserRatingUseCase(private val recipeRatingRepository: ConfigLookup) {
    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String): Single<Int> = recipeRatingRepository.lookupValue(recipeId) as Single<Int>
}

class AggregatedRatingUseCase(private val recipeRatingRepository: ConfigLookup) {
    /**
     * The element is cast to AggregatedRating only when a subscriber reads it.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String): Single<AggregatedRating> =
        recipeRatingRepository.lookupFlag(recipeId) as Single<AggregatedRating>
}

class SaveUserRatingUseCase(private val recipeRatingRepository: ConfigLookup) {
    /**
     * The rating is passed on unchanged, and no range check is made here.
     */
    fun execute(recipeId: String, rating: Int): Completable = recipeRatingRepository.lookupIndexed(recipeId, rating)
}

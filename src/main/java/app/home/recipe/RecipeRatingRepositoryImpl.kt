/*
 * Reads a recipe's aggregated rating, reads the current user's rating and posts a user rating.
 * Each call first loads the home resource, casts its links to RecipeRatingHomeLinksDto and picks
 * the aggregatedRecipeRatings or userRatings link, which buildLink fills with the recipeId. The
 * reading and posting of the user rating both use the userRatings link. Two private objects
 * provide the method references for extracting the user rating and for the error fallback.
 */
package app.home.recipe

import app.extensions.getHttpStatusCode
import app.features.ConfigLookup
import app.recipe.datasource.RatingApi
import app.recipe.datasource.RecipeRatingApi
import com.evromex.android.foundation.data.home.reciperating.RecipeRatingHomeLinksDto
import com.evromex.android.recipe.data.UserRecipeRatingDto
import com.garrorio.datacomponents.android.network.home.LinkDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.buildUrl as buildSignatureUrl
import rating.AggregatedRating
import java.net.HttpURLConnection

class RecipeRatingRepositoryImpl(
    private val userRecipeRatingApi: RatingApi,
    private val aggregatedRecipeRatingApi: RecipeRatingApi,
    private val mapper: RecipeRatingMapper,
    private val homeRepository: HomeRepository
) : ConfigLookup {

    override fun lookupFlag(recipeId: String): Single<AggregatedRating> {
        return homeRepository.getHome().flatMap {
            aggregatedRecipeRatingApi.getAggregatedRating((it.links as RecipeRatingHomeLinksDto).aggregatedRecipeRatings.buildLink(recipeId))
        }.map {
            // RecipeRatingMapper turns the API response into the AggregatedRating model.
            mapper.toRatingModel(it)
        }
    }

    override fun lookupValue(recipeId: String): Single<Int> =
        homeRepository.getHome().flatMap {
            userRecipeRatingApi.fetchUserRecipeRating((it.links as RecipeRatingHomeLinksDto).userRatings.buildLink(recipeId))
        }.map(UserRatingExtractor::extractRating)
            .onErrorResumeNext(RatingErrorFallback::fallbackOnError)

    override fun lookupIndexed(recipeId: String, rating: Int): Completable =
        homeRepository.getHome().flatMapCompletable {
            // The rating is sent as given, with no range check in this method.
            userRecipeRatingApi.postUserRecipeRating((it.links as RecipeRatingHomeLinksDto).userRatings.buildLink(recipeId), UserRecipeRatingDto(rating))
        }

    private object UserRatingExtractor {

        fun extractRating(userRecipeRating: UserRecipeRatingDto): Int = userRecipeRating.rating
    }

    private object RatingErrorFallback {

        // A missing user rating (404) is reported as rating 0
        fun fallbackOnError(throwable: Throwable): Single<Int> = when (throwable.getHttpStatusCode()) {
            HttpURLConnection.HTTP_NOT_FOUND -> {
                Single.just(0)
            }
            else -> Single.error(throwable)
        }
    }

    private fun LinkDto.buildLink(recipeId: String): String {
        // Puts the recipeId under the key "recipeId" in the parameter map for the aliased
        // buildUrl, so all three lookups build their URLs the same way.
        return this.buildSignatureUrl(mapOf(Pair("recipeId", recipeId)))
    }
}

package app.home.recipe

import app.extensions.getHttpStatusCode
import app.features.ConfigLookup
import app.recipe.datasource.RatingApi
import app.recipe.datasource.RecipeRatingApi
import com.evromex.android.foundation.data.home.reciperating.RecipeRatingHomeLinksDto
import com.evromex.android.recipe.data.UserRecipeRatingDto
import com.garrorio.datacomponents.android.network.home.LinkDto
import gf.b_2
import gf.w_2
import home.HomeRepository
import links.buildSignatureUrl
import rating.AggregatedRating
import java.net.HttpURLConnection

class RecipeRatingRepositoryImpl(
    private val userRecipeRatingApi: RatingApi,
    private val aggregatedRecipeRatingApi: RecipeRatingApi,
    private val mapper: RecipeRatingMapper,
    private val homeRepository: HomeRepository<RecipeRatingHomeLinksDto>
) : ConfigLookup {

    override fun lookupFlag(recipeId: String): w_2<AggregatedRating> {
        return homeRepository.getHome().r {
            aggregatedRecipeRatingApi.getAggregatedRating(it.links.aggregatedRecipeRatings.buildLink(recipeId))
        }.z {
            mapper.toRatingModel(it)
        }
    }

    override fun lookupValue(recipeId: String): w_2<Int?> =
        homeRepository.getHome().r {
            userRecipeRatingApi.fetchUserRecipeRating(it.links.userRatings.buildLink(recipeId))
        }.z(UserRatingExtractor::extractRating)
            .D(RatingErrorFallback::fallbackOnError)

    override fun lookupIndexed(recipeId: String, rating: Int): b_2 =
        homeRepository.getHome().s {
            // Posting uses the same userRatings link and recipeId parameter as the fetch in
            // lookupValue.
            userRecipeRatingApi.postUserRecipeRating(it.links.userRatings.buildLink(recipeId), UserRecipeRatingDto(rating))
        }

    private object UserRatingExtractor {

        fun extractRating(userRecipeRating: UserRecipeRatingDto): Int? = userRecipeRating.rating
    }

    private object RatingErrorFallback {

        // A missing user rating (404) is reported as rating 0
        fun fallbackOnError(throwable: Throwable): w_2<Int?> = when (throwable.getHttpStatusCode()) {
            HttpURLConnection.HTTP_NOT_FOUND -> {
                w_2.y(0)
            }
            else -> w_2.o(throwable)
        }
    }

    /**
     * Every rating link is signed with the recipe id under the key "recipeId", for both aggregated
     * and user ratings.
     */
    private fun LinkDto.buildLink(recipeId: String): String {
        return this.buildSignatureUrl(mapOf(Pair("recipeId", recipeId)))
    }
}

package app.recipe.datasource

import com.evromex.android.recipe.data.AggregatedRecipeRatingDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The aggregated ratings of the rating service. */
interface RecipeRatingApi {

    @GET
    fun getAggregatedRating(@Url ratingUrl: String): Single<AggregatedRecipeRatingDto>
}

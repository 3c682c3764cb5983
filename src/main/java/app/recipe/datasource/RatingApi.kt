/*
 * Retrofit calls that read and write a user's rating of a recipe. Both take the full request URL
 * from the caller: GET returns the rating, and PUT sends it in the body.
 */
package app.recipe.datasource

import com.evromex.android.recipe.data.UserRecipeRatingDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url

interface RatingApi {

    @GET
    fun fetchUserRecipeRating(
        @Url ratingUrl: String
    ): Single<UserRecipeRatingDto>

    @PUT
    fun postUserRecipeRating(
        @Url ratingUrl: String,
        @Body userRecipeRating: UserRecipeRatingDto
    ): Completable
}

/*
 * Retrofit endpoint that fetches the recipe rating home document from a full URL given at call
 * time, because @Url replaces the relative path.
 */
package app.rating4

import com.evromex.android.foundation.data.home.reciperating.RecipeRatingHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface RecipeRatingApi {

    @GET
    fun getRecipeRatingHome(@Url homeUrl: String?): Single<ScsHomeDto<RecipeRatingHomeLinksDto>>
}

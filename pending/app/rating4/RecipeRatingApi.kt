package app.rating4

import com.evromex.android.foundation.data.home.reciperating.RecipeRatingHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.w_2
import retrofit2.http.GET
import retrofit2.http.Url

interface RecipeRatingApi {

    @GET
    fun getRecipeRatingHome(@Url homeUrl: String): w_2<ScsHomeDto<RecipeRatingHomeLinksDto>>
}

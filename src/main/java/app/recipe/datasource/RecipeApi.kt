/*
 * Declares a Retrofit service with two GET calls. Each call takes its full URL through @Url, so no
 * path is fixed here. Each returns an RxJava Single that emits the parsed body once or fails.
 */
package app.recipe.datasource

import com.evromex.android.recipe.data.RecipeDto
import com.evromex.android.recipe.data.RecipeVariantDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/** The recipe-details service; each URL comes from its home document. */
interface RecipeApi {

    @GET
    fun getRecipe(
        @Header("User-Agent") userAgent: String,
        @Url recipeUrl: String
    ): Single<RecipeDto>

    @GET
    fun getRecipeVariants(@Url variantsUrl: String): Single<List<RecipeVariantDto>>
}

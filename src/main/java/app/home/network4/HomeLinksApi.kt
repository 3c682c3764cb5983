/*
 * Retrofit interface that fetches the home links document from a URL given at call time, wrapped
 * in the generic home response type.
 */
package app.home.network4

import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface HomeLinksApi {

    @GET
    fun fetchHomeLinks(@Url homeUrl: String?): Single<ScsHomeDto<RecipeHomeLinksDto>>

}

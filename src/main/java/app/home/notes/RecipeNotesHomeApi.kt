/*
 * Fetches the recipe-notes home document from the URL the caller passes.
 */
package app.home.notes

import com.evromex.android.foundation.data.home.recipenotes.RecipeNotesHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** Loads the home document of the recipe-notes service. */
interface RecipeNotesHomeApi {

    @GET
    fun getRecipeNotesHome(@Url homeUrl: String?): Single<ScsHomeDto<RecipeNotesHomeLinksDto>>
}

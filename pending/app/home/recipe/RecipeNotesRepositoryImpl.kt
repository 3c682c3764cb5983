package app.home.recipe

import app.features.RemoteConfigSource
import com.evromex.android.foundation.data.home.recipenotes.RecipeNotesHomeLinksDto
import com.evromex.android.recipe.data.NoteDto
import com.evromex.android.recipe.data.UpdateNoteDto
import gf.b_2
import gf.n_2
import gf.w_2
import home.HomeRepository
import links.buildSignatureUrl
import logging.Logger
import java.net.HttpURLConnection

class RecipeNotesRepositoryImpl(
    private val api: RecipeNoteApi,
    private val recipeNotesHomeRepository: HomeRepository<RecipeNotesHomeLinksDto>,
    private val mapper: RecipeNoteMapper
) : RemoteConfigSource {

    override fun fetchFlag(recipeId: String): n_2<RecipeNote> =
        recipeNotesHomeRepository.getHome()
            .r {
                val url = it.links.recipeNote.buildSignatureUrl(mapOf("recipeId" to recipeId))
                api.getNotes(url)
            }.t {
                // Only a 200 with a body yields a mapped note. A 200 with a null body, a 204 and
                // any other status all return the same n_2.k() value, so callers cannot tell "no
                // note" from a failed request.
                when (it.b()) {
                    HttpURLConnection.HTTP_OK -> {
                        val recipeNoteDto = it.a()
                        if (recipeNoteDto != null) {
                            n_2.r(mapper.toRecipeNote(recipeNoteDto))
                        } else {
                            n_2.k()
                        }
                    }
                    HttpURLConnection.HTTP_NO_CONTENT -> {
                        Logger.v("No recipe note available")
                        n_2.k()
                    }
                    else -> {
                        Logger.e("Error while fetching note")
                        n_2.k()
                    }
                }
            }

    override fun fetchValue(recipeId: String): b_2 =
        recipeNotesHomeRepository.getHome()
            .s {
                val url = it.links.recipeNote.buildSignatureUrl(mapOf("recipeId" to recipeId))
                api.deleteNote(url)
            }

    override fun fetchFlagOrDefault(recipeId: String, text: String): w_2<RecipeNote> =
        recipeNotesHomeRepository.getHome()
            .r {
                // Create is the only call that signs the link without a recipeId parameter. The
                // recipe id travels in the NoteDto body instead.
                val url = it.links.recipeNote.buildSignatureUrl()
                api.createNote(url, NoteDto(recipeId, text))
            }.r {
                w_2.y(mapper.toRecipeNote(it))
            }

    override fun fetchValueOrDefault(recipeId: String, text: String): w_2<RecipeNote> =
        recipeNotesHomeRepository.getHome()
            .r {
                val url = it.links.recipeNote.buildSignatureUrl(mapOf("recipeId" to recipeId))
                // The update body carries only the text. The note is identified by the recipeId
                // signed into the URL.
                api.updateNote(url, UpdateNoteDto(text))
            }.r {
                w_2.y(mapper.toRecipeNote(it))
            }
}

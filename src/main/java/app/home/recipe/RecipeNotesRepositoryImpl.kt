/*
 * Reads, deletes, creates and updates a user's note on a recipe. Each method loads the home
 * resource from HomeRepository, casts its links to RecipeNotesHomeLinksDto and builds the request
 * URL from the recipeNote link, then calls the matching RecipeNoteApi operation. The create call
 * adds no "recipeId" parameter to the URL; the other calls do. Returned DTOs are turned into
 * RecipeNote by RecipeNoteMapper. No state is kept between calls, so each call fetches the home
 * resource again before its API request.
 */
package app.home.recipe

import app.features.RecipeNote
import app.features.RemoteConfigSource
import com.evromex.android.foundation.data.home.recipenotes.RecipeNotesHomeLinksDto
import com.evromex.android.recipe.data.NoteDto
import com.evromex.android.recipe.data.UpdateNoteDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.buildUrl as buildSignatureUrl
import app.logging.Logger
import java.net.HttpURLConnection

class RecipeNotesRepositoryImpl(
    private val api: RecipeNoteApi,
    private val recipeNotesHomeRepository: HomeRepository,
    private val mapper: RecipeNoteMapper
) : RemoteConfigSource {

    override fun fetchValue(recipeId: String): Maybe<RecipeNote> =
        recipeNotesHomeRepository.getHome()
            .flatMap {
                // The cast requires the home links to be RecipeNotesHomeLinksDto; any other type
                // throws ClassCastException inside flatMap, which ends the stream with that error.
                val url = (it.links as RecipeNotesHomeLinksDto).recipeNote.buildSignatureUrl(mapOf("recipeId" to recipeId))
                // The result carries a status code and a body, so the status is checked below
                // rather than only the DTO being received.
                api.getNotes(url)
            }.flatMapMaybe {
                // Only a 200 with a body yields a mapped note. A 200 with a null body, a 204 and
                // any other status all return the same Maybe.empty() value, so callers cannot tell "no
                // note" from a failed request.
                when (it.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        val recipeNoteDto = it.body()
                        if (recipeNoteDto != null) {
                            Maybe.just(mapper.toRecipeNote(recipeNoteDto))
                        } else {
                            Maybe.empty()
                        }
                    }
                    HttpURLConnection.HTTP_NO_CONTENT -> {
                        Logger.v("No recipe note available")
                        Maybe.empty()
                    }
                    else -> {
                        Logger.e("Error while fetching note")
                        Maybe.empty()
                    }
                }
            }

    /**
     * Deletes the recipe's note. The Completable completes when the delete completes, and an error
     * from getHome or deleteNote is passed on unchanged.
     */
    override fun fetchFlag(recipeId: String): Completable =
        recipeNotesHomeRepository.getHome()
            .flatMapCompletable {
                val url = (it.links as RecipeNotesHomeLinksDto).recipeNote.buildSignatureUrl(mapOf("recipeId" to recipeId))
                api.deleteNote(url)
            }

    /**
     * Creates a note. The recipeId travels in the NoteDto body together with text, not as a URL
     * parameter.
     */
    override fun fetchFlagOrDefault(recipeId: String, text: String): Single<RecipeNote> =
        recipeNotesHomeRepository.getHome()
            .flatMap {
                val url = (it.links as RecipeNotesHomeLinksDto).recipeNote.buildSignatureUrl()
                api.createNote(url, NoteDto(recipeId, text))
            }.flatMap {
                // Wrapping the mapped value in Single.just inside flatMap gives the same result as
                // a plain map.
                Single.just(mapper.toRecipeNote(it))
            }

    /**
     * Updates an existing note. The recipeId goes into the URL, while UpdateNoteDto carries only
     * the new text.
     */
    override fun fetchValueOrDefault(recipeId: String, text: String): Single<RecipeNote> =
        recipeNotesHomeRepository.getHome()
            .flatMap {
                val url = (it.links as RecipeNotesHomeLinksDto).recipeNote.buildSignatureUrl(mapOf("recipeId" to recipeId))
                api.updateNote(url, UpdateNoteDto(text))
            }.flatMap {
                Single.just(mapper.toRecipeNote(it))
            }
}

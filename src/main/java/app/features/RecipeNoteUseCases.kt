/*
 * Wraps the note operations of RemoteConfigSource in four use cases, one for each of load, save,
 * update and delete. Because of type erasure the casts are unchecked: the element type is checked
 * only when a subscriber reads the note.
 */
package app.features

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/** The user's note on a recipe; fails with NoSuchElementException when there is none. */
class LoadRecipeNotesUseCase(private val recipeNotesRepository: RemoteConfigSource) {
    /**
     * toSingle turns an empty Maybe into the error described above.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String): Single<RecipeNote> =
        (recipeNotesRepository.fetchValue(recipeId) as Maybe<RecipeNote>).toSingle()
}

class SaveRecipeNoteUseCase(private val recipeNotesRepository: RemoteConfigSource) {
    /**
     * A null note is sent as an empty string.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String, note: String?): Single<RecipeNote> =
        recipeNotesRepository.fetchFlagOrDefault(recipeId, note.orEmpty()) as Single<RecipeNote>
}

class UpdateRecipeNoteUseCase(private val recipeNotesRepository: RemoteConfigSource) {
    /**
     * As in SaveRecipeNoteUseCase, a null note becomes an empty string.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String, note: String?): Single<RecipeNote> =
        recipeNotesRepository.fetchValueOrDefault(recipeId, note.orEmpty()) as Single<RecipeNote>
}

class DeleteRecipeNoteUseCase(private val recipeNotesRepository: RemoteConfigSource) {
    /**
     * The Completable is returned as is, so no cast is needed here.
     */
    fun execute(recipeId: String): Completable = recipeNotesRepository.fetchFlag(recipeId)
}

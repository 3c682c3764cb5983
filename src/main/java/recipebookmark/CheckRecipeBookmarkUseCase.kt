/*
 * Answers whether a recipe is bookmarked by scanning every stored bookmark collection for its id.
 */
package recipebookmark

import app.myrecipes.repository.BookmarkRepository
import io.reactivex.rxjava3.core.Single

/** Whether the stored bookmarks hold the recipe. */
class CheckRecipeBookmarkUseCase(private val repository: BookmarkRepository) {
    /**
     * firstOrError takes only the first emitted snapshot; a stream that ends without emitting
     * fails with NoSuchElementException.
     */
    operator fun invoke(recipeId: String): Single<Boolean> =
        repository.loadBookmarks(false).firstOrError().map { collections -> collections.any { collection -> collection.any { it.id == recipeId } } }
}

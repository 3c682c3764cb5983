package bookmarks

import app.myrecipes.repository.BookmarkRepository
import io.reactivex.rxjava3.core.Completable

/** Bookmarks a recipe on the server and in the stored bookmarks. */
class AddRecipeToBookmarksUseCase(private val repository: BookmarkRepository) {
    operator fun invoke(recipeId: String): Completable = repository.addBookmark(recipeId)
}

/** Removes a recipe from the bookmarks on the server and in the stored bookmarks. */
class DeleteRecipeFromBookmarksUseCase(private val repository: BookmarkRepository) {
    operator fun invoke(recipeId: String): Completable = repository.removeBookmark(recipeId)
}

package M8

import app.myrecipes.repository.BookmarkRepository
import io.reactivex.rxjava3.core.Single

/** Bookmarks a recipe or removes its bookmark, and answers the recipe's bookmark state afterwards. */
class UpdateRecipeBookmarkUseCase(private val bookmarkRepository: BookmarkRepository) {

    fun execute(recipeId: String, isBookmarked: Boolean): Single<Boolean> =
        (if (isBookmarked) bookmarkRepository.addBookmark(recipeId) else bookmarkRepository.removeBookmark(recipeId))
            .toSingleDefault(isBookmarked)
}

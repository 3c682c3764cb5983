package app.myrecipes.repository

import app.recipes.Recipe
import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The user's bookmarked (saved) recipes, kept on the server's organize service and stored locally. */
interface BookmarkRepository {
    fun clearBookmarks(): Completable
    fun addBookmark(recipeId: String): Completable
    /** sync fetches every page from the server before the stored bookmarks are observed. */
    fun loadBookmarks(sync: Boolean): Flowable<List<RecipeCollection>>
    fun searchBookmarks(searchText: String): Flowable<List<Recipe>>
    fun updateOfflineAvailable(offlineAvailable: Boolean): Completable
    fun removeBookmark(recipeId: String): Completable
}

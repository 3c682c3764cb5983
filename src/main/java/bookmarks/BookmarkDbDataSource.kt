package bookmarks

import app.recipes.Recipe
import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The bookmarked recipes stored on the device, as the one BOOKMARK collection. */
interface BookmarkDbDataSource {
    /** Replaces the stored bookmarks with [bookmarks]. */
    fun replaceBookmarks(bookmarks: RecipeCollection): Completable
    fun clear(): Completable
    fun saveRecipe(recipe: Recipe): Completable
    fun removeRecipe(recipeId: String): Completable
    fun getCollections(): Flowable<List<RecipeCollection>>
    fun searchBookmarks(searchText: String): Flowable<List<Recipe>>
    fun updateOfflineAvailable(offlineAvailable: Boolean): Completable
}

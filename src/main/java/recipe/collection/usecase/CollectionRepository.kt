package recipe.collection.usecase

import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The user's own (custom) collections: kept on the server's organize service and stored locally.
 * An isStale flag fetches from the server before the stored data is observed.
 */
interface CollectionRepository {
    fun observeCustomCollections(isStale: Boolean): Flowable<List<RecipeCollection>>
    fun getCollection(collectionId: String, isStale: Boolean): Flowable<RecipeCollection>
    fun searchCollections(searchText: String): Flowable<List<app.recipes.Recipe>>
    /** Emits the id of the new collection. */
    fun createCollection(collectionTitle: String): Single<String>
    fun renameCollection(collectionId: String, newTitle: String): Completable
    fun deleteCollection(collectionId: String): Completable
    fun addRecipesToCollection(collectionId: String, recipeIds: List<String>): Completable
    fun deleteLocalCollection(collectionId: String, checkForOfflineRecipes: Boolean): Completable
    fun removeRecipeFromCollection(collectionId: String, recipeId: String): Completable
    fun clearCustomCollections(): Completable
}

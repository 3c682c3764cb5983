package app.collection.repository

import app.recipes.Recipe
import app.recipes.RecipeCollection
import app.recipes.RecipeCollection.CollectionType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The collections stored on the device, by list type; the offline-available flag of a collection
 * survives when the collection is saved again.
 */
interface CollectionRepository {
    fun observeCollections(listType: CollectionType): Flowable<List<RecipeCollection>>
    fun observeCollection(collectionId: String): Flowable<RecipeCollection>
    fun saveCollection(collection: RecipeCollection): Completable
    /** Replaces every stored collection of [listType] with [collections]. */
    fun saveCollections(listType: CollectionType, collections: List<RecipeCollection>): Completable
    fun clearCollections(listType: CollectionType): Completable
    fun removeCollection(collectionId: String): Completable
    /** Local delete; with [checkForOfflineRecipes] it fails while the collection is offline available. */
    fun deleteCollection(collectionId: String, checkForOfflineRecipes: Boolean): Completable
    fun removeRecipe(collectionId: String, recipeId: String): Completable
    fun updateOfflineAvailability(collectionId: String, offlineAvailable: Boolean): Completable
    fun isOfflineAvailable(collectionId: String): Single<Boolean>
    fun searchCollections(searchText: String, listType: CollectionType): Flowable<List<Recipe>>
}

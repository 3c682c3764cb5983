package app.data

import app.recipes.Recipe
import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The managed collections of the organize service, stored on the device as they are fetched. */
interface SavedCollectionRepository {
    fun getManagedCollections(refresh: Boolean): Flowable<List<RecipeCollection>>
    fun searchManagedCollections(searchText: String): Flowable<List<Recipe>>
    fun deleteCustomList(collectionId: String): Completable
    fun clearManagedCollections(): Completable
    fun getCollection(collectionId: String, refresh: Boolean): Flowable<RecipeCollection>
}

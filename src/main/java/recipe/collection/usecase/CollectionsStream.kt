/*
 * Passes the refresh flag to the repository and returns its Flowable of custom collection lists
 * unchanged.
 */
package recipe.collection.usecase

import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Flowable

class CollectionsStream(private val repository: CollectionRepository) {
    fun observeCollections(refresh: Boolean): Flowable<List<RecipeCollection>> =
        repository.observeCustomCollections(refresh)
}

/*
 * Returns the repository's deleteCollection Completable for the given collection id and does
 * nothing else.
 */
package recipe.collection.usecase

import io.reactivex.rxjava3.core.Completable

class CollectionRecipesLoader(private val repository: CollectionRepository) {

    fun loadRecipes(collectionId: String): Completable {
        return repository.deleteCollection(collectionId)
    }
}

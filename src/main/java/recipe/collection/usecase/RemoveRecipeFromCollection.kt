/*
 * Returns the repository's Completable that removes one recipe id from one collection, with no
 * checks of its own.
 */
package recipe.collection.usecase

import io.reactivex.rxjava3.core.Completable

class RemoveRecipeFromCollection(private val repository: CollectionRepository) {
    fun removeRecipe(collectionId: String, recipeId: String): Completable {
        return repository.removeRecipeFromCollection(collectionId, recipeId)
    }
}

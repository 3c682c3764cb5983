/*
 * Hands adding a list of recipe ids to one collection straight to the repository and returns its
 * Completable.
 */
package recipe.collection.usecase

import io.reactivex.rxjava3.core.Completable

class AddRecipesToCollection(private val repository: CollectionRepository) {
    fun addRecipes(collectionId: String, recipeIds: List<String>): Completable =
        repository.addRecipesToCollection(collectionId, recipeIds)
}

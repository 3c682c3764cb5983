package recipe.collection.usecase

import io.reactivex.Completable

class AddRecipesToCollection(private val repository: CollectionRepository) {
    /**
     * Passes the whole id list to the repository in a single call.
     */
    fun addRecipes(collectionId: String, recipeIds: List<String>): Completable =
        repository.addRecipes(collectionId, recipeIds)
}

package subscription.recipes

import io.reactivex.Single

class LoadOwnedRecipesUseCase(
    private val ownershipRepository: OwnershipRepository
) {
    /**
     * Passes shouldRefresh through to the repository unchanged.
     */
    fun loadOwnedRecipes(shouldRefresh: Boolean): Single<List<String>> {
        return ownershipRepository.loadOwnedRecipes(shouldRefresh)
    }
}

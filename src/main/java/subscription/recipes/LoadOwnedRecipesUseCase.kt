/*
 * Passes the refresh flag straight to the ownership repository and returns its owned recipe IDs
 * unchanged.
 */
package subscription.recipes

import io.reactivex.rxjava3.core.Single

class LoadOwnedRecipesUseCase(
    private val ownershipRepository: OwnershipRepository
) {
    fun loadOwnedRecipes(shouldRefresh: Boolean): Single<List<String>> {
        return ownershipRepository.getOwnedRecipes(shouldRefresh)
    }
}

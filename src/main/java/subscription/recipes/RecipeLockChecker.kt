package subscription.recipes

import io.reactivex.rxjava3.core.Single

/**
 * Decides whether a recipe is locked for the current user based on their
 * subscription status and owned recipe IDs.
 *
 * A recipe is considered locked when the user has no active subscription AND
 * does not own that specific recipe.
 */
class RecipeLockChecker(
    private val loadIsActiveSubscriptionUseCase: LoadIsActiveSubscriptionUseCase,
    private val loadOwnedRecipesUseCase: LoadOwnedRecipesUseCase
) {
    fun isRecipeLocked(recipeId: String): Single<Boolean> {
        // With an active subscription the result is false and the owned-recipe list is never
        // loaded.
        return loadIsActiveSubscriptionUseCase.loadIsActiveSubscription().flatMap { isActiveSubscription ->
            if (isActiveSubscription) {
                Single.just(false)
            } else {
                // shouldRefresh is false here. A recipe missing from the owned list counts as
                // locked.
                loadOwnedRecipesUseCase.loadOwnedRecipes(false).map {
                    !it.contains(recipeId)
                }
            }
        }
    }
}

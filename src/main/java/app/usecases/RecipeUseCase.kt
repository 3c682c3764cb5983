/*
 * Hands the recipe action for one recipe id to the repository.
 */
package app.usecases

import io.reactivex.rxjava3.core.Completable

class RecipeUseCase(
    private val repository: RecipeRepository
) {
    fun execute(recipeId: String): Completable =
        repository.performRecipeAction(recipeId)
}

package app.usecases

import gf.b_2

class RecipeUseCase(
    private val repository: RecipeRepository
) {
    /**
     * Delegates directly to the repository's performRecipeAction for this recipe id.
     */
    fun execute(recipeId: String): b_2 =
        repository.performRecipeAction(recipeId)
}

package app.recipe.detail

import recipes.CustomerRecipesRepository

/**
 * Passes the id straight to the repository, with no caching or checks.
 */
class RecipeLookup(private val repository: CustomerRecipesRepository) {
    fun findRecipe(recipeId: String) = repository.fetchRecipe(recipeId)
}

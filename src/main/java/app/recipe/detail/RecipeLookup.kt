/*
 * Passes a recipe id straight to the repository's getReportRecipeUrl and returns its result
 * unchanged.
 */
package app.recipe.detail

import domain.CustomerRecipesRepositoryContract as CustomerRecipesRepository

class RecipeLookup(private val repository: CustomerRecipesRepository) {
    fun findRecipe(recipeId: String) = repository.getReportRecipeUrl(recipeId)
}

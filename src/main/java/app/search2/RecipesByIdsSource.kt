/*
 * Fetches recipes by id for MergeHelper by delegating to the search repository.
 */
package app.search2

import app.recipeinfo.MergeHelper

class RecipesByIdsSource(private val repository: SearchRecipeRepository) : MergeHelper {
    override fun fetch(recipeIds: List<String>) = repository.fetchRecipesByIds(recipeIds)
}

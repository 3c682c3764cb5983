/*
 * Fetches one page of the latest recipes for the given cursor from the repository.
 */
package app.search2

class RecipesPageSource(private var searchRecipeRepository: SearchRecipeRepository) {
    fun getRecipesPage(cursor: Int) = searchRecipeRepository.fetchLatestRecipes(cursor)
}

package app.search2

import features.FeatureToggleRepository
import gf.w_2
import usecase.SearchRecipesUseCase

class SearchRecipesUseCaseImpl(
    private val searchRecipeRepository: SearchRecipeRepository,
    private val featureToggleRepository: FeatureToggleRepository
) : SearchRecipesUseCase {

    /**
     * The search request is built before branching, so both branches reuse the same one.
     */
    override fun search(
        categories: String,
        language: String,
        recipeId: String,
        markets: List<String>,
        targetCountries: List<String>
    ): w_2<List<*>> = featureToggleRepository.isSearchEnabled().r { isSearchPageEnabled ->
        val algoliaSingle = searchRecipes(categories, language, recipeId, markets, targetCountries)

        // Try the direct recipe lookup first and fall back to the search when it is empty or fails
        if (isSearchPageEnabled) {
            fetchRecipe(recipeId)
                .r { searchResult -> if (searchResult.isEmpty()) algoliaSingle else w_2.y(searchResult) }
                .D { algoliaSingle }
        } else {
            // With the toggle off, the direct recipe lookup is skipped entirely.
            algoliaSingle
        }
    }

    private fun searchRecipes(
        categories: String,
        language: String,
        recipeId: String,
        markets: List<String>,
        targetCountries: List<String>
    ): w_2<List<*>> {
        // A single target country wins over a single market
        val marketIso = when {
            // Example: countries [DE] with markets [AT, CH] gives DE, [DE, FR] with [AT] gives AT,
            // and both longer gives null.
            targetCountries.size == 1 -> targetCountries.first()
            markets.size == 1 -> markets.first()
            else -> null
        }
        // recipeId goes into the search as well as the direct lookup.
        return searchRecipeRepository.searchRecipes(
            categories,
            language,
            marketIso,
            recipeId,
            ITEMS_PER_PAGE
        )
    }

    private fun fetchRecipe(recipeId: String): w_2<List<*>> =
        searchRecipeRepository.getRecipe(recipeId, ITEMS_PER_PAGE)

    companion object {
        // Shared by the lookup and the search so both ask for 12.
        private const val ITEMS_PER_PAGE = 12
    }
}

/*
 * Runs a recipe search. Behind a feature toggle, it first asks the repository for recipes similar
 * to the given id; otherwise it uses the category and market search. Both paths pass 12 as the
 * page size and widen the result to List<*>. An error from the toggle lookup itself is not caught.
 */
package app.search2

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single
import app.search.SearchRecipesUseCase

class SearchRecipesUseCaseImpl(
    private val searchRecipeRepository: SearchRecipeRepository,
    private val featureToggleRepository: FeatureToggleRepository
) : SearchRecipesUseCase {

    /**
     * The fallback Single is built before the toggle branch, so the repository's searchRecipes is
     * called on every search. It is only subscribed when the toggle is off or when the
     * similar-recipe lookup yields an empty list or an error.
     */
    override fun search(
        categories: String,
        language: String,
        recipeId: String,
        markets: List<String>,
        targetCountries: List<String>
    ): Single<List<*>> = featureToggleRepository.isSearchEnabled().flatMap { isSearchPageEnabled ->
        val algoliaSingle = searchRecipes(categories, language, recipeId, markets, targetCountries)

        // Try the direct recipe lookup first and fall back to the search when it is empty or fails
        if (isSearchPageEnabled) {
            fetchRecipe(recipeId)
                .flatMap { searchResult -> if (searchResult.isEmpty()) algoliaSingle else Single.just(searchResult) }
                .onErrorResumeNext { algoliaSingle }
        } else {
            algoliaSingle
        }
    }

    private fun searchRecipes(
        categories: String,
        language: String,
        recipeId: String,
        markets: List<String>,
        targetCountries: List<String>
    ): Single<List<*>> {
        // A single target country wins over a single market
        val marketIso = when {
            // For example, targetCountries [DE] with markets [AT] gives DE, and targetCountries
            // [DE, FR] with markets [AT] gives AT. Two or more of each, or none, gives null, which
            // is passed on to the repository as is.
            targetCountries.size == 1 -> targetCountries.first()
            markets.size == 1 -> markets.first()
            else -> null
        }
        return searchRecipeRepository.searchRecipes(
            categories,
            language,
            marketIso,
            recipeId,
            ITEMS_PER_PAGE
        ).map { it }
    }

    /**
     * Similar-recipe lookup for the toggled path; .map { it } only widens the element type to
     * List<*>.
     */
    private fun fetchRecipe(recipeId: String): Single<List<*>> =
        searchRecipeRepository.searchSimilarRecipes(recipeId, ITEMS_PER_PAGE).map { it }

    companion object {
        private const val ITEMS_PER_PAGE = 12
    }
}

/*
 * Returns the repository's getMarketCountry result unchanged.
 */
package app.search2

class RecentSearchesSource(private val repository: RecipeHistoryRepository) {
    fun getRecentSearches() = repository.getMarketCountry()
}

/*
 * Returns the repository's getSearchHomeUrl result unchanged.
 */
package app.search2

class SearchHistorySource(private val repository: RecipeHistoryRepository) {
    fun getSearchHistory() = repository.getSearchHomeUrl()
}

package app.search2

import io.reactivex.rxjava3.core.Single

/** Where the search page starts: its URL from the search home document, and the user's market. */
interface RecipeHistoryRepository {
    fun getSearchHomeUrl(): Single<String>

    fun getMarketCountry(): Single<String>
}

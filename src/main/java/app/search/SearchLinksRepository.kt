/*
 * Answers RecipeHistoryRepository queries. The search home URL is built from the home document's
 * links on each request, and the market country comes from configuration.
 */
package app.search

import app.search2.RecipeHistoryRepository
import com.evromex.android.foundation.data.home.search.SearchHomeLinksDto
import io.reactivex.rxjava3.core.Single
import localization.ConfigurationProvider
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder

class SearchLinksRepository(
    private val homeRepository: HomeRepository,
    private val marketCountryRepository: ConfigurationProvider
) : RecipeHistoryRepository {

    override fun getSearchHomeUrl(): Single<String> {
        // The cast throws ClassCastException and fails the Single if the home carries another
        // links type.
        return homeRepository.getHome().map { ImageSignatureUrlBuilder.buildUrl((it.links as SearchHomeLinksDto).searchHome) }
    }

    /**
     * Single.just reads the market code when this method is called, not when the Single is
     * subscribed.
     */
    override fun getMarketCountry(): Single<String> = Single.just(marketCountryRepository.getMarketCode())
}

package app.search

import app.search2.RecipeHistoryRepository
import io.reactivex.rxjava3.core.Single
import localization.ConfigurationProvider
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder

class SearchLinksRepository(
    private val homeRepository: HomeRepository,
    private val marketCountryRepository: ConfigurationProvider
) : RecipeHistoryRepository {

    /**
     * The template comes from the home links, fetched again on each subscription.
     */
    override fun getSearchHomeUrl(): Single<String> {
        return homeRepository.home().map { ImageSignatureUrlBuilder.buildUrl(it.links.searchHome) }
    }

    /**
     * Single.just reads the market country when this method is called, not on subscription.
     */
    override fun getMarketCountry(): Single<String> = Single.just(marketCountryRepository.marketCountry())
}

/*
 * Builds recipe search requests and maps their results into lists of RecipeDomainModel. Each
 * method first loads the home document and takes a templated URL from its SearchHomeLinksDto
 * links. It fills that template through ImageSignatureUrlBuilder, calls SearchApi.fetchSearch,
 * then maps the response with SearchResultMapper.toRecipes. Nothing is cached, so every call loads
 * the home again, and a failure there or in the cast fails the returned Single.
 */
package app.search

import app.realm.UserAgentProvider
import app.search2.SearchRecipeRepository
import app.recipes.RecipeDomainModel
import com.evromex.android.foundation.data.home.search.SearchHomeLinksDto
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder
import java.util.Locale

class SearchRepository(
    private val searchApi: SearchApi,
    private val mapper: SearchResultMapper,
    private val searchHomeRepository: HomeRepository,
    private val pageSize: Int
) : SearchRecipeRepository {

    /**
     * Uses the searchStripe template with rating included and a like filter; for example, recipeId
     * r1 gives filters {like=r1}.
     */
    override fun searchSimilarRecipes(recipeId: String, limit: Int): Single<List<RecipeDomainModel>> {
        return searchHomeRepository.getHome().flatMap { homeDto ->
            searchApi.fetchSearch(
                searchUrl = ImageSignatureUrlBuilder.buildUrl(
                    templatedUrl = (homeDto.links as SearchHomeLinksDto).searchStripe,
                    urlParameters = mapOf(
                        "context" to "recipes",
                        "limit" to limit,
                        "includeRating" to true,
                        "filters" to mapOf("like" to recipeId)
                    )
                )
            )
        }.map(mapper::toRecipes)
    }

    /**
     * Uses the searchApi template and excludes recipeId from the results; language and categories
     * are passed on as given.
     */
    override fun searchRecipes(
        categories: String,
        language: String,
        countries: String?,
        recipeId: String,
        limit: Int
    ): Single<List<RecipeDomainModel>> {
        return searchHomeRepository.getHome().flatMap { homeDto ->
            val searchFilters = hashMapOf(
                "languages" to language,
                "categories" to categories,
                "exclude" to recipeId
            )
            // A null countries leaves the key out rather than sending a null value.
            countries?.apply { searchFilters["countries"] = this }

            searchApi.fetchSearch(
                searchUrl = ImageSignatureUrlBuilder.buildUrl(
                    templatedUrl = (homeDto.links as SearchHomeLinksDto).searchApi,
                    urlParameters = mapOf(
                        "context" to "recipes",
                        "limit" to limit,
                        "filters" to searchFilters
                    )
                )
            )
        }.map(mapper::toRecipes)
    }

    /**
     * Filters by the default language at the moment the home emits and sorts by publishedAt; for
     * example, a default locale of fr_FR sends fr.
     */
    override fun fetchLatestRecipes(limit: Int): Single<List<RecipeDomainModel>> {
        return searchHomeRepository.getHome().flatMap { homeDto ->
            searchApi.fetchSearch(
                searchUrl = ImageSignatureUrlBuilder.buildUrl(
                    templatedUrl = (homeDto.links as SearchHomeLinksDto).searchApi,
                    urlParameters = mapOf(
                        "context" to "recipes",
                        "limit" to limit,
                        "filters" to mapOf(
                            "sortby" to "publishedAt",
                            "languages" to Locale.getDefault().language
                        )
                    )
                )
            )
        }.map(mapper::toRecipes)
    }

    /**
     * Sends the alternative user agent, omits context and limits results to pageSize rather than
     * the number of ids. The ids are joined with commas, so [a, b] becomes a,b.
     */
    override fun fetchRecipesByIds(recipeIds: List<String>): Single<List<RecipeDomainModel>> {
        return searchHomeRepository.getHome().flatMap { homeDto ->
            searchApi.fetchSearch(
                userAgent = UserAgentProvider.alternativeUserAgent(),
                searchUrl = ImageSignatureUrlBuilder.buildUrl(
                    templatedUrl = (homeDto.links as SearchHomeLinksDto).searchApi,
                    urlParameters = mapOf(
                        "limit" to pageSize,
                        "filters" to mapOf("ids" to recipeIds.joinToString(","))
                    )
                )
            )
        }.map(mapper::toRecipes)
    }

    companion object
}

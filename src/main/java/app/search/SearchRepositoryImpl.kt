/*
 * Reports a search conversion by resolving the conversionTracking URL from the home document's
 * links and posting the event fields to it.
 */
package app.search

import app.search2.ConversionTrackingRepository
import com.evromex.android.foundation.data.home.search.SearchHomeLinksDto
import io.reactivex.rxjava3.core.Completable
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder

class SearchRepositoryImpl(
    private val searchApi: SearchApi,
    private val searchHomeRepository: HomeRepository
) : ConversionTrackingRepository {

    override fun trackConversion(
        queryId: String,
        userId: String,
        indexName: String,
        recipeId: String,
        eventName: String
    ): Completable {
        // The Completable completes when the POST completes; a failure while loading the home,
        // casting the links or posting fails it.
        return searchHomeRepository.getHome().flatMapCompletable { homeDto ->
            searchApi.trackConversion(
                url = ImageSignatureUrlBuilder.buildUrl((homeDto.links as SearchHomeLinksDto).conversionTracking),
                conversionTrackingDto = ConversionTrackingDto(queryId, userId, indexName, recipeId, eventName)
            )
        }
    }
}

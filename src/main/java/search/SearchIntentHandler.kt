/*
 * Turns the start-search action into a web-view action. It loads the search URL and, if the
 * parcelable carries a detail id, adds a country filter from the recent-searches source. It then
 * appends the detail id as query parameters and dispatches the result, converted to a detail id,
 * to the web view. Any other action id completes without work.
 */
package search

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.di.modules.getDetailIdValue
import app.di.modules.toDetailId
import app.extensions.withQueryParams
import app.search2.RecentSearchesSource
import app.search2.SearchHistorySource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class SearchIntentHandler constructor(
    private val loadSearchUrlUseCase: SearchHistorySource,
    private val loadInitialMarketUseCase: RecentSearchesSource,
) : ActionDispatcher.ActionHandler {
    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        parcelable: Parcelable?,
        integer: Int?,
        flags: Int,
    ): Completable =
        when (actionId) {
            "com.garrorio.evromex.ACTION_START_SEARCH" -> {
                loadSearchUrlUseCase.getSearchHistory()
                    .flatMap { url ->
                        val detailIdValue = parcelable?.getDetailIdValue()
                        // A null or empty detail id skips the filter. Otherwise the
                        // recent-searches value fills the countries parameter, so "DE" gives
                        // countries=DE.
                        if (!detailIdValue.isNullOrEmpty()) {
                            // a search value is given: add the initial market as country filter
                            loadInitialMarketUseCase.getRecentSearches().map { initialMarket ->
                                url.withQueryParams("countries=%1s".format(initialMarket))
                            }
                        } else {
                            // Without a detail id the URL passes on unchanged, and the dispatch
                            // step then appends an empty string in the detail id's place.
                            Single.just(url)
                        }
                    }
                    .flatMapCompletable { url ->
                        rxBroadcast.dispatch(
                            "com.garrorio.evromex.ACTION_START_WEB_VIEW",
                            url.withQueryParams(
                                parcelable?.getDetailIdValue() ?: ""
                            ).toDetailId()
                        )
                    }
            }
            else -> Completable.complete()
        }
}

/*
 * Fetches the search URL through the history source and signals loading on subscribe. On success
 * it loads the URL into the web view; on failure it maps the error to an error type. The
 * subscription is kept in the shared disposables.
 */
package search

import app.api.ApiException
import app.logging.Logger
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.search2.SearchHistorySource
import webview.PresenterParams
import webview.WebViewPresenter

class SearchPresenter(
    private val loadSearchUrlUseCase: SearchHistorySource,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : WebViewPresenter(params, mvpPresenterParams) {

    fun loadSearch() =
        loadSearchUrlUseCase.getSearchHistory()
            .ioMainSingle()
            .doOnSubscribe(loadingHandler)
            .subscribe(
                {
                    Logger.info("load search with url: $it")
                    super.loadUrl(it)
                },
                {
                    Logger.error(it, "load search url failed")
                    // Failures that are not an ApiException fall back to the default error type.
                    showError(
                        (it as? ApiException)?.errorType
                            ?: ApiException.ErrorType.default
                    )
                }
            )
            .let(disposables::add)
}

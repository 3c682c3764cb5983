/*
 * Drives a web view screen: each page load first zips request headers and cookies into a pair,
 * then asks the view to load the URL with them. Loading, error and visible states are pushed to
 * the view through shared handlers. currentUrl remembers the last requested page, so token
 * refresh, token expiry and tracking preference changes can reload it or re-cookie it.
 * trackingEnabled is recorded when cookies are fetched, and the preference observer refetches
 * cookies only when a later value differs from it. Recipe actions are forwarded to a delegate, and
 * some menu actions go out as named actions through executeAction.
 */
package webview

import android.content.Context
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import app.api.ApiException
import auth.handleLogout
import com.evromex.android.foundation.presentation.EvromexWebView
import com.evromex.android.foundation.presentation.detailinfo.MailToDetailInfo
import com.evromex.android.foundation.presentation.webview.Cookie
import com.evromex.android.foundation.presentation.webview.WebViewViewState
import app.di.modules.RecipeActionDetailInfo
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import link.resolve.CompositeLinkResolver
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import resources.R
import app.rx.ioMain
import app.rx.ioMainFlowable
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.tracking.TrackingEvent

/**
 * params supplies the view, link resolver, repositories and preference sources; presenterParams
 * also provides the broadcast and event tracker used here. The class is open, and loadUrl,
 * fetchTrackingCookies and emptyMaybe can be overridden.
 */
public open class WebViewPresenter(
    private val params: PresenterParams,
    private val presenterParams: MvpPresenterParams,
) : BaseActionPresenter(presenterParams, params.webView()), WebViewRecipeActions {

    /**
     * Read once at construction; every recipe action override below forwards to this delegate
     * unchanged.
     */
    private val recipeDelegate = params.recipeDelegate()

    /**
     * Null until the first load. While it is null, token refresh, token expiry and preference
     * changes skip reloading.
     */
    private var currentUrl: String? = null

    /**
     * Holds the tracking preference subscription and is cleared together with the base disposables
     * in clearDisposables.
     */
    private val disposables2 = CompositeDisposable()

    private val fontDisposables = CompositeDisposable()

    /**
     * Null means no cookies have been fetched yet, so preference emissions are ignored until
     * fetchTrackingCookies sets it.
     */
    private var trackingEnabled: Boolean? = null

    override fun onViewCreated() {
        super.onViewCreated()
        observeFontOverride()
        observeTrackingPreference()
    }

    override fun clearDisposables() {
        super.clearDisposables()
        disposables2.clear()
    }

    /**
     * loadingHandler runs on subscribe, so the spinner shows before headers and cookies are
     * fetched. On completion retryAction makes the page visible; on failure errorHandler maps the
     * error to an error state.
     */
    open fun loadUrl(url: String) {
        currentUrl = url
        val disposable = applyCookiesForUrl(url)
            .ioMain()
            .doOnSubscribe(loadingHandler)
            .subscribeBy(errorHandler, retryAction)
        disposables.add(disposable)
    }

    /**
     * The code-grant cookies come first and the fetched tracking cookies are appended; for
     * example, 2 grant cookies plus 3 tracking cookies load with 5. The load starts 500 ms after
     * the headers and cookies arrive.
     */
    fun loadUrlWithCookies(url: String, codeGrantCookies: List<Cookie>) {
        currentUrl = url
        val disposable = fetchHeadersAndCookies(url)
            .delay(500L, TimeUnit.MILLISECONDS)
            .flatMapCompletable { cookiePair ->
                val cookies = codeGrantCookies.toMutableList()
                cookies.addAll(cookiePair.second)
                params.webView().loadUrl(url, cookiePair.first.toMutableMap(), cookies)
            }
            .ioMain()
            .doOnSubscribe(loadingHandler)
            .subscribeBy(errorHandler, retryAction)
        disposables.add(disposable)
    }

    /**
     * A null map is resolved as an empty one. currentUrl is set only after resolution, inside
     * applyCookiesForUrl, so it holds the resolved URL and not the identifier.
     */
    fun loadLinkWithParams(linkIdentifier: String, map: Map<String, Any>?) {
        val disposable = params.linkResolver()
            .resolve(linkIdentifier, map ?: emptyMap())
            .flatMapCompletable { applyCookiesForUrl(it) }
            .ioMain()
            .doOnSubscribe(loadingHandler)
            .subscribeBy(errorHandler, retryAction)
        disposables.add(disposable)
    }

    /**
     * Hides the web view and clears loading, so only the error state shows.
     */
    fun showError(errorType: ApiException.ErrorType) {
        params.webView().applyState(
            WebViewViewState(hasError = true, errorType = errorType, isLoading = false, webViewVisible = false)
        )
    }

    /**
     * Reloads through refreshWebView, so cookies and headers are not fetched again.
     */
    fun retry() {
        loadCurrentPage()
    }

    /**
     * A valid token just reveals the page as it is; an invalid one reloads the current page.
     */
    fun onAccessTokenChecked(valid: Boolean) {
        if (valid) params.webView().applyState(WebViewViewState(hasError = false, isLoading = false, webViewVisible = true))
        else loadCurrentPage()
    }

    /**
     * On success it reloads the last URL through loadUrl, so cookies are fetched fresh; failures
     * go to errorHandler and are then logged.
     */
    fun refreshToken() {
        val disposable = params.tokenRefresh()
            .observe()
            .ioMainSingle()
            .showLoadingOnSingle(params.webView())
            .handleLogout(
                presenterParams.rxBroadcast,
                params.loginRepository(),
                params.webView(),
                this
            )
            .subscribeBy(onError = {
                errorHandler(it)
                Logger.logError(it, "token refresh failed")
            }, onSuccess = {
                Logger.logInfo("token refresh success")
                currentUrl?.let { loadUrl(it) }
            })
        disposables.add(disposable)
    }

    fun checkAccessToken() {
        // check for accessToken validity
        val disposableObserverWordpress = params.accessTokenValidity()
            .observe()
            .ioMainSingle()
            .subscribeBy(onError = {
                Logger.logError(it, "check if accessToken valid failed")
            }, onSuccess = { isTokenValid: Boolean ->
                if (!isTokenValid) {
                    // Only an invalid token triggers a reload; a valid one does nothing, and check
                    // failures are logged but never shown.
                    Logger.logInfo("web view access token is expired")
                    currentUrl?.let { url -> loadUrl(url) }
                }
            })
        disposables.add(disposableObserverWordpress)
    }

    override fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit) {
        recipeDelegate.loadBookmarkState(recipeId, onBookmarkStateLoadedListener)
    }

    override fun loadRecipeState(recipeId: String, onStateLoadedListener: (Boolean, Boolean) -> Unit) {
        recipeDelegate.loadRecipeState(recipeId, onStateLoadedListener)
    }

    /**
     * The job is named after the page title, or after the resource string when the title is null,
     * and is printed with default attributes.
     */
    fun printWebView(activityContext: Context, webView: WebView) {
        val printManager = activityContext.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val jobName = webView.title ?: activityContext.getString(R.string.webview_print_title)
        val adapter = webView.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, adapter, PrintAttributes.Builder().build())
    }

    fun openMailApp(email: String) {
        executeAction("com.garrorio.evromex.ACTION_START_MAIL_TO", MailToDetailInfo(email))
    }

    fun startLogin() = executeAction("com.garrorio.evromex.ACTION_START_LOGIN")

    override fun addToShoppingList(recipeId: String, extra: String?, loadingView: LoadingView?, origin: String?) {
        recipeDelegate.addToShoppingList(recipeId, extra, loadingView, origin)
    }

    override fun removeFromPlanner(recipeId: String, loadingView: LoadingView?) {
        recipeDelegate.removeFromPlanner(recipeId, loadingView)
    }

    override fun removeBookmark(recipeId: String, loadingView: LoadingView?) {
        recipeDelegate.removeBookmark(recipeId, loadingView)
    }

    override fun shareRecipe(recipeId: String, extra: String?) {
        recipeDelegate.shareRecipe(recipeId, extra)
    }

    override fun addToPlanner(recipeId: String, loadingView: LoadingView?, extra: String?) {
        recipeDelegate.addToPlanner(recipeId, loadingView, extra)
    }

    override fun trackRecipeEvent(
        recipeId: String,
        recipeTitle: String,
        eventName: String,
        trackingEvent: TrackingEvent?,
    ) {
        recipeDelegate.trackRecipeEvent(recipeId, recipeTitle, eventName, trackingEvent)
    }

    override fun trackEvent(eventName: String, parameters: Map<String, Any?>, recipeId: String) {
        recipeDelegate.trackEvent(eventName, parameters, recipeId)
    }

    override fun bookmarkRecipe(recipeId: String, loadingView: LoadingView?, eventName: String?) {
        recipeDelegate.bookmarkRecipe(recipeId, loadingView, eventName)
    }

    /**
     * The lookups are chained: bookmark state first, then recipe state. The second flag of the
     * recipe state is dropped, and the callback receives (bookmarked, planned).
     */
    fun openRecipePopup(recipeId: String, onStateLoaded: (Boolean, Boolean) -> Unit) {
        recipeDelegate.loadBookmarkState(recipeId) { bookmarked ->
            recipeDelegate.loadRecipeState(recipeId) { planned, _ -> onStateLoaded(bookmarked, planned) }
        }
    }

    /**
     * The sheet is dismissed right after the planner call starts, without waiting for its result.
     */
    fun cookToday(recipeId: String, actionSheet: AnimatedPopupWindow) {
        recipeDelegate.addToPlanner(recipeId, null, null)
        actionSheet.dismiss()
    }

    fun addToMyWeek(recipeId: String) =
        executeAction("com.garrorio.evromex.ACTION_START_MY_WEEK", RecipeActionDetailInfo(recipeId))

    fun addToCollection(recipeId: String) = recipeDelegate.bookmarkRecipe(recipeId, null, null)

    /**
     * The sheet is dismissed only inside the callback, after the toggle has been chosen from the
     * loaded bookmark state.
     */
    fun updateBookmark(recipeId: String, actionSheet: AnimatedPopupWindow) {
        recipeDelegate.loadBookmarkState(recipeId) { bookmarked ->
            if (bookmarked) recipeDelegate.removeBookmark(recipeId, null) else recipeDelegate.bookmarkRecipe(recipeId, null, null)
            actionSheet.dismiss()
        }
    }

    fun addToCreatedRecipes(recipeId: String) =
        executeAction("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT", RecipeActionDetailInfo(recipeId))

    fun trackRecipeInteraction(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent) =
        trackRecipeEvent(recipeId, recipeTitle, eventName, trackingEvent)

    fun startTracking(pageName: String) = trackScreen(pageName)

    /**
     * The parser yields a name and an array that is spread as varargs. A null or empty name is
     * logged as a warning and nothing is tracked.
     */
    fun trackJsonEvent(jsonParams: String) {
        val (name, eventParams) = params.trackingBridge().parse(jsonParams)

        if (name == null || name.isEmpty()) {
            Logger.logWarning("Tracking bridge JSON event not valid.")
            return
        }

        presenterParams.eventTracker.trackEvent(name, *eventParams)
    }

    /**
     * Shows loading, then refreshes the view without fetching headers or cookies again.
     */
    fun loadCurrentPage() {
        val disposable = params.webView().refreshWebView()
            .ioMain()
            .doOnSubscribe(loadingHandler)
            .subscribeBy(errorHandler, retryAction)
        disposables.add(disposable)
    }

    /**
     * Sets currentUrl itself, so the link-resolver path also records the URL it loads.
     */
    private fun applyCookiesForUrl(url: String): Completable {
        currentUrl = url
        return fetchHeadersAndCookies(url)
            .flatMapCompletable { headerCookiePair ->
                params.webView().loadUrl(
                    url,
                    headerCookiePair.first.toMutableMap(),
                    headerCookiePair.second.toMutableList()
                )
            }
    }

    /**
     * Zip waits for both sources. An empty header source becomes an empty map and an empty cookie
     * source an empty list, so a missing value never fails the load.
     */
    private fun fetchHeadersAndCookies(url: String): Single<Pair<Map<String, String>, List<Cookie>>> {
        val headers = emptyMaybe().defaultIfEmpty(emptyMap())
        val cookies = fetchTrackingCookies(url).defaultIfEmpty(emptyList())

        return Single.zip(headers, cookies) { h, c -> Pair(h, c) }
    }

    /**
     * Example: after a load with tracking on, the preference turns off while a page is open.
     * trackingEnabled becomes false and cookies for the page host are fetched with false and
     * applied. A second false emission matches the stored value and yields an empty list.
     */
    private fun observeTrackingPreference() {
        val disposable = params.trackingPreference()
            .observe()
            .flatMap { enabled ->
                val url = currentUrl
                val previous = trackingEnabled
                // only refetch cookies when a known preference changed for a loaded page
                if (previous == null || previous == enabled || url == null) {
                    return@flatMap Flowable.just(emptyList())
                }

                trackingEnabled = enabled

                // Uri returns a null host for URLs without one; that value is passed on as is.
                val host = Uri.parse(url).host

                params.webRepository()
                    .getCookies(host, enabled)
                    .defaultIfEmpty(emptyList())
                    .toFlowable()
            }
            .ioMainFlowable()
            .subscribeBy(onError = {
                Logger.logError(it, "Error observing tracking preference")
            }, onNext = {
                if (it.isNotEmpty()) params.webView().applyCookies(it)
            })
        disposables2.add(disposable)
    }

    /**
     * Records the preference value the cookies are fetched with. This arms
     * observeTrackingPreference to react to later changes.
     */
    open fun fetchTrackingCookies(url: String): Maybe<List<Cookie>> {
        return params.trackingPreferenceValue()
            .observe()
            .flatMapMaybe {
                // remember the preference the cookies were fetched with
                trackingEnabled = it
                return@flatMapMaybe params.webRepository().getCookies(Uri.parse(url).host, it)
            }
    }

    /**
     * Always empty here, which makes the header map empty unless a subclass supplies headers.
     */
    open fun emptyMaybe(): Maybe<Map<String, String>> {
        return Maybe.empty()
    }

    /**
     * The result of the feature check sets whether the web view can scroll; a failed check is only
     * logged.
     */
    private fun observeFontOverride() {
        val disposable = params.fontOverride()
            .observe()
            .ioMainSingle()
            .subscribeBy(onError = {
                Logger.logError(it, "Error checking if font override is enabled")
            }, onSuccess = { isFeatureEnabled ->
                params.webView().setScrollEnabled(isFeatureEnabled)
            })
        fontDisposables.add(disposable)
    }

    /**
     * Used as the completion callback of every load: it clears errors and loading and shows the
     * page.
     */
    protected val retryAction: () -> Unit = {
        params.webView().applyState(WebViewViewState(hasError = false, isLoading = false, webViewVisible = true))
    }

    /**
     * Only the three listed error types change the view. Any other throwable is logged, and the
     * view state is left as it is.
     */
    protected val errorHandler: (Throwable) -> Unit = {
        Logger.logError(it, "Failed to load webView screen")
        when (it) {
            is EvromexWebView.LoadingError -> showError(it.errorType)
            is ApiException -> showError(it.errorType)
            is CompositeLinkResolver.UnresolvedUrlException -> showError(ApiException.ErrorType.CLIENT_ERROR)
        }
    }

    /**
     * Runs on subscribe, hiding the web view while the load is in progress.
     */
    protected val loadingHandler: (Disposable) -> Unit = {
        params.webView().applyState(WebViewViewState(hasError = false, isLoading = true, webViewVisible = false))
    }

    private companion object
}

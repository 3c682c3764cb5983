/*
 * Hosts an EvromexWebView whose page loads, errors, tokens and tracking are driven by an injected
 * WebViewPresenter, and serves as the WebViewView that presenter calls back through applyState,
 * loadUrl and applyCookies. Subclasses supply the binding through createBinding and the WebView
 * through webView. The lifecycle pairs up listener wiring: onStart sets navigation, token and
 * print callbacks and onStop clears most of them; onResume sets retry, action delegate and recipe
 * popup handlers and onPause removes them. A recipe popup opened from the page shows an action
 * sheet whose item clicks go through handleMenuItemClick to the presenter and to interaction
 * tracking.
 */
package com.evromex.android.foundation.presentation.webview

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.api.ApiException
import com.evromex.android.foundation.presentation.EvromexWebView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.error.GenericErrorView
import com.garrorio.uicomponents.android.setVisibleOrGone
import io.reactivex.rxjava3.core.Completable
import app.realm.FeatureFlags
import extensions.activityIntent
import app.rx.decodeUrl
import app.rx.requireContextOrThrow
import app.rx.shareText
import app.rx.toActionPresenter
import app.rx.updateErrorState
import link.resolve.LinkIdentifierDetailInfo
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import app.di.modules.getActionDataId
import app.di.modules.getDetailIdValue
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.menu.BookmarkAction
import app.menu.CookTodayAction
import app.menu.CreatedRecipesAction
import app.menu.ListAddAction
import app.menu.MenuItem2 as RecipeMenuItem
import app.menu.addBookmarkItem
import app.menu.addCookTodayItem
import app.menu.addCreatedRecipeItem
import app.attrs.IdResources
import app.attrs.ImageResources
import res.MenuResources
import app.attrs.StringResources
import timber.log.Timber
import app.tracking.TrackingEvent
import app.extensions.parseQuery
import webviewcontract.WebViewFragmentCallback
import webview.WebViewPresenter
import webviewcontract.WebViewView

abstract class BaseWebViewFragment<T : ViewBinding> : MvpFragment(), WebViewView {
    /**
     * The lambda runs on the first read of presenter, not at construction, so the context is
     * requested then; the presenter gets this fragment and that context as parameters.
     */
    private val presenterLazy: Lazy<WebViewPresenter> = inject<WebViewPresenter> {
        parametersOf(this, requireContextOrThrow())
    }
    /**
     * Assigned only in onCreateView and reset to null in onDestroyView; subclasses can read it but
     * not replace it.
     */
    protected var binding: T? = null
        private set
    var webViewTag: String = "web_view"

    override val presenter: WebViewPresenter
        get() = presenterLazy.value

    /**
     * Every use in this class goes through a safe call, so a null WebView turns those steps into
     * no-ops rather than failures.
     */
    abstract val webView: EvromexWebView?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only on recreation: the URL the WebView stored via saveState in onSaveInstanceState is
        // read back and handed to the presenter to load again.
        savedInstanceState?.let { state ->
            webView?.getRestoredUrl(state)?.let {
                presenter.loadUrl(it)
            }
        }

        appBar?.setExpanded(true)
        // Page scripts reach AnalyticsWebInterface.logEvent under this JavaScript name.
        webView?.addJavascriptInterface(AnalyticsWebInterface(), "AnalyticsWebInterface")
    }

    /**
     * Error view, WebView visibility and progress bar follow the state; the toolbar is only
     * touched when a subclass returns one from getToolbar.
     */
    override fun applyState(state: WebViewViewState) {
        showErrorState(state.hasError, state.errorType)
        webView?.setVisibleOrGone(state.webViewVisible)
        val titleRes = toolbarTitleRes
        setProgressVisible(state.isLoading)

        getToolbar()?.let {
            // A title id of 0 means the intent carried no subpage title (or there is no intent),
            // so the title text and share menu stay as they are.
            if (titleRes != 0) {
                getTitleView()?.text = getString(titleRes)
                updateToolbarForTitle(titleRes)
            }
            // Only the modal token action swaps the navigation icon for a close icon.
            if (activityIntent()?.action == "com.garrorio.evromex.ACTION_START_WEB_VIEW_MODAL_FOR_TOKEN") {
                it.setNavigationIcon(ImageResources.ic_close)
            }
        }
    }

    /**
     * Share sends the WebView's current URL as plain text, titled from the intent's subpage title;
     * nothing is shared before a URL exists.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdResources.action_share -> {
                webView?.let {
                    it.url?.let { url ->
                        requireActivity().shareText(
                            null,
                            getString(toolbarTitleRes),
                            url, "text/plain"
                        )
                    }
                }
            }
        }

        // The super result is returned even after sharing, so the share item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The WebView is paused before super, then every handler set in onResume is detached so it
     * cannot fire while the fragment is not resumed.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()

        errorView?.setOnButtonClickListener(null)
        webView?.let {
            it.actionDelegate = null
            it.onRecipePopupClicked = null
        }

        scrollView?.setOnScrollChangeListener(null)
    }

    override fun showErrorState(visible: Boolean, type: ApiException.ErrorType) {
        errorView?.let {
            it.updateErrorState(visible, type)
        }
    }

    /**
     * The progress bar is looked up by id on each call; a missing view or id makes this a no-op.
     */
    override fun setProgressVisible(visible: Boolean) {
        view?.findViewById<View>(IdResources.pb_webview)?.let {
            it.setVisibleOrGone(visible)
        }
    }

    /**
     * Handlers are attached here and detached in onPause, so they are rebuilt on every resume.
     */
    override fun onResume() {
        super.onResume()
        errorView?.let {
            it.setOnButtonClickListener {
                if (isTokenAction) {
                    // For token actions, retry reloads the start link with the intent's action
                    // parameters instead of asking the presenter to repeat its last load.
                    presenter.loadLinkWithParams(resolveStartUrl(), actionData?.parameters)
                } else {
                    presenter.retry()
                }
            }
        }
        webView?.let {
            it.onResume()
            it.actionDelegate = presenter.toActionPresenter(LoadingView { })
            // The last path segment of the tapped URL is the recipe id and the encoded query
            // becomes the tracking parameters, e.g. a path ending in /123 with query
            // recipeTitle=Soup gives id "123" and a recipeTitle entry; no query gives an empty
            // map.
            it.onRecipePopupClicked = { url: String ->
                val uri = Uri.parse(url)
                val recipeId = uri.pathSegments.last()
                val parameters = uri.encodedQuery?.parseQuery() ?: emptyMap()

                presenter.openRecipePopup(recipeId) { isInShoppingList: Boolean, isInPlanner: Boolean ->
                    showDefaultActionSheet(
                        actionItemList = with(presenter) {
                            // Every ListAddAction is listed first, then the bookmark, cook-today
                            // and created-recipe items, with the two flags from openRecipePopup
                            // passed through as given.
                            val menuItems = ArrayList<RecipeMenuItem>()
                            for (action in ListAddAction.values()) {
                                menuItems.add(RecipeMenuItem(action))
                            }
                            menuItems.addBookmarkItem(isInShoppingList)
                                .addCookTodayItem()
                                .addCreatedRecipeItem(isInPlanner)
                        },
                        onActionItemClick = { menuItem, _ ->
                            menuItem.handleMenuItemClick(this, recipeId, parameters)
                        },
                        onClose = {
                            trackCancel(recipeId, parameters)
                        },
                        dismissOnAction = false
                    )
                }
            }
            // Assigned after onStart's onPrint, so while resumed this version, using the
            // activity's rawContext, is the one that runs.
            it.onPrint = { _ ->
                (activity as MvpActivity).rawContext?.let { context ->
                    presenter.printWebView(context, it)
                }
            }
            // A non-empty page title is taken as a loaded page, and the access token is checked
            // again on each resume.
            if (it.title?.isNotEmpty() == true) {
                presenter.checkAccessToken()
            }
        }

        trackStartAction()
    }

    private fun trackStartAction() {
        // Only these three intent actions map to a page name; any other action, or no intent,
        // starts no tracking, and since this runs from onResume it tracks again on every resume.
        val pageName = when (activityIntent()?.action) {
            "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE" -> "privacy_policy_change"
            "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT" -> "createdrecipes_edit"
            "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_RECIPE_SCALING" -> "createdrecipes_scaling"
            else -> null
        }
        if (pageName != null) {
            presenter.startTracking(pageName = pageName)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(
            MenuResources.menu_webview_recipe,
            menu
        )
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The WebView writes its state after super so onViewCreated can recover the URL through
     * getRestoredUrl.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    /**
     * Because the sheet is shown with dismissOnAction false, each branch decides on dismissal: the
     * list and created-recipe branches dismiss before acting, while cook-today and bookmark
     * branches hand the sheet to the presenter and do not dismiss it here.
     */
    private fun RecipeMenuItem.handleMenuItemClick(
        actionSheet: AnimatedPopupWindow,
        recipeId: String,
        parameters: Map<String, String>
    ) {
        // Each branch runs its presenter action and yields the interaction value to track;
        // removing a bookmark records an interaction without a named event.
        val interactionEvent = when (option) {
            CookTodayAction.COOK_TODAY -> {
                presenter.trackEvent("Recipe Cooked Today", parameters, recipeId)
                presenter.cookToday(recipeId, actionSheet)
                TrackingEvent.VALUE_RECIPE_INTERACTION_COOK_TODAY
            }

            ListAddAction.ADD_TO_MY_WEEK -> {
                actionSheet.dismiss()
                presenter.trackEvent("Recipe Added to Planner", parameters, recipeId)
                presenter.addToMyWeek(recipeId)
                TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_MY_WEEK
            }

            ListAddAction.ADD_TO_COLLECTION -> {
                actionSheet.dismiss()
                presenter.trackEvent("Recipe Added to Collection", parameters, recipeId)
                presenter.addToCollection(recipeId)
                TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_COLLECTION
            }

            ListAddAction.ADD_TO_SHOPPING_LIST -> {
                actionSheet.dismiss()
                presenter.trackEvent("Recipe Added to Shopping List", parameters, recipeId)
                presenter.addToShoppingList(recipeId)
                TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST
            }

            BookmarkAction.ADD_BOOKMARK -> {
                presenter.updateBookmark(recipeId, actionSheet)
                presenter.trackEvent("Recipe Added to Bookmarks", parameters, recipeId)
                TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_BOOKMARK
            }

            BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED, BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED -> {
                presenter.updateBookmark(recipeId, actionSheet)
                TrackingEvent.VALUE_RECIPE_INTERACTION_REMOVE_BOOKMARK
            }

            CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION -> {
                actionSheet.dismiss()
                presenter.addToCreatedRecipes(recipeId)
                TrackingEvent.EVENT_RECIPE_INTERACTION_ADD_TO_CREATED_RECIPES
            }

            else -> {
                // An unknown option only logs and yields null, so no interaction is tracked for
                // it.
                Timber.e("Invalid menu option $option")
                null
            }
        }
        if (interactionEvent != null) {
            presenter.trackRecipeInteraction(
                recipeId,
                getRecipeTitle(parameters),
                "webview_recipe_interaction",
                interactionEvent
            )
        }
    }

    /**
     * Runs when the action sheet closes and records a cancel interaction for the recipe.
     */
    private fun trackCancel(recipeId: String, trackingParameters: Map<String, String>) {
        val recipeTitle = getRecipeTitle(trackingParameters)
        presenter.trackRecipeInteraction(
            recipeId,
            recipeTitle,
            "webview_recipe_interaction",
            TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL
        )
    }

    /**
     * The recipeTitle parameter is URL-decoded; a missing entry yields an empty title instead of
     * null.
     */
    private fun getRecipeTitle(parameters: Map<String, String>): String {
        return parameters["recipeTitle"]?.decodeUrl() ?: ""
    }

    /**
     * After the cookies are set, a window event named evromexMobileAnalyticsChanged is dispatched
     * so page scripts can react to the new analytics cookies; the script result is only logged.
     */
    override fun applyCookies(cookies: List<Cookie>) {
        webView?.let {
            it.setCookies(cookies)
            it.evaluateJavascript(
                String.format(
                    "(function() { window.dispatchEvent(new Event('%s')); })();",
                    "evromexMobileAnalyticsChanged"
                )
            ) { resultValue: String? ->
                Timber.d(
                    "Javascript event 'evromexMobileAnalyticsChanged' sent, result=$resultValue"
                )
            }
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the view hierarchy goes. The binding is dropped last, so
        // binding is null afterwards.
        webView?.destroy()
        super.onDestroyView()
        binding = null
    }

    /**
     * Navigation error, pop-to-root, token refresh and print callbacks are cleared again in
     * onStop; onMailTo and onRegisterDone are left set.
     */
    override fun onStart() {
        super.onStart()
        webView?.let { webView ->
            webView.onTokenRefresh = {
                presenter.refreshToken()
            }
            webView.onNavigationErrorCallback = { error: EvromexWebView.LoadingError ->
                presenter.showError(error.errorType)
            }
            webView.onPopToWebRoot = { finish: Boolean ->
                popToWebRoot(finish)
            }
            webView.onMailTo = { url: String ->
                presenter.openMailApp(url)
            }
            webView.onPrint = {
                presenter.printWebView(requireContextOrThrow(), webView)
            }
            webView.onRegisterDone = {
                presenter.startLogin()
            }

            // With a title present, the state is rebuilt from the WebView's load subject; if the
            // error view is showing and the rebuilt state has no error, the start page reloads at
            // web root and otherwise nothing changes.
            if (webView.title?.isNotEmpty() == true) {
                val viewState = WebViewViewState.create(webView.loadUrlSubject)
                // While the error view is visible, a state without error is not applied.
                if (!viewState.hasError && errorView?.visibility == View.VISIBLE) {
                    if (isAtWebRoot()) {
                        loadStartPage()
                    }
                } else {
                    applyState(viewState)
                }
            } else if (isAtWebRoot()) {
                loadStartPage()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        webView?.let { webView ->
            webView.onNavigationErrorCallback = null
            webView.onPopToWebRoot = null
            webView.onTokenRefresh = null
            webView.onPrint = null
        }
    }

    open fun getToolbar(): MaterialToolbar? =
        null

    open fun getTitleView(): TextView? =
        null

    private val appBar: AppBarLayout?
        get() = view?.findViewById(IdResources.appbar_layout)
    private val scrollView: ScrollView?
        get() = view?.findViewById(IdResources.scroll_view)
    private val errorView: GenericErrorView?
        get() = view?.findViewById(IdResources.an_error_view)

    /**
     * Counts as at root while the presenter holds no disposables; any pending subscription makes
     * this false.
     */
    open fun isAtWebRoot(): Boolean {
        return presenter.disposables.size() == 0
    }

    /**
     * The first non-null source wins: action data identifier, then the intent's action data id,
     * then the arguments' detail id; with none of them the start URL is an empty string.
     */
    private fun resolveStartUrl(): String {
        return actionData?.identifier
            ?: activityIntent()?.getActionDataId()
            ?: arguments?.getDetailIdValue()
            ?: ""
    }

    open fun loadStartPage() {
        // Token actions and intents with action data load as links with parameters; everything
        // else loads as a plain URL.
        if (isTokenAction || actionData != null) {
            presenter.loadLinkWithParams(resolveStartUrl(), actionData?.parameters)
        } else {
            presenter.loadUrl(resolveStartUrl())
        }
    }

    override fun refreshWebView(): Completable {
        // A WebView with a URL reloads itself; with no WebView or no URL yet, the start page is
        // loaded when the returned Completable is subscribed, not when this method is called.
        return webView?.takeIf { it.url != null }?.reloadAsync() ?: Completable.fromAction {
            loadStartPage()
        }
    }

    /**
     * True for exactly the two token intent actions; subclasses may widen or narrow this.
     */
    protected open val isTokenAction: Boolean
        get() {
            val action = activityIntent()?.action
            return action == "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN" ||
                    action == "com.garrorio.evromex.ACTION_START_WEB_VIEW_MODAL_FOR_TOKEN"
        }

    private fun updateToolbarForTitle(titleRes: Int) {
        // The options menu is switched on only when the share flag is set and the title is one of
        // the two subpage titles; nothing here switches it off again.
        if (FeatureFlags.shouldShowShareButton && titleRes.isSubpageTitle()) {
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(container)
        return binding?.root
    }

    override fun setScrollEnabled(enabled: Boolean) {
        webView?.setWebClientEnabled(enabled)
    }

    open fun popToWebRoot(finishOnPopToWebRoot: Boolean) {
        // The presenter is told first; the host is notified only if its context implements
        // WebViewFragmentCallback.
        presenter.onAccessTokenChecked(finishOnPopToWebRoot)
        (requireContextOrThrow() as? WebViewFragmentCallback)?.onPopToWebRoot(finishOnPopToWebRoot)
    }

    override fun loadUrl(
        url: String,
        additionalHttpHeaders: Map<String, String>,
        additionalCookies: List<Cookie>
    ): Completable {
        // Headers are copied into a mutable map for the WebView; without a WebView the load
        // completes at once and nothing is loaded.
        return webView?.loadUrlAsync(url, additionalHttpHeaders.toMutableMap(), additionalCookies) ?: Completable.complete()
    }

    abstract fun createBinding(container: ViewGroup?): T?

    private val actionData: LinkIdentifierDetailInfo?
        get() = activityIntent()?.getParcelableExtra<Parcelable>("action data") as? LinkIdentifierDetailInfo
    /**
     * Missing intent or missing extra both give 0, which applyState treats as no subpage title.
     */
    private val toolbarTitleRes: Int
        get() = activityIntent()?.getIntExtra("id of toolbar title for subpages", 0) ?: 0

    private fun Int.isSubpageTitle() =
        this == StringResources.TXT1677_SubpageTitle_SubpageTitlePlannerSettings ||
                this == StringResources.TXT1668_SubpageTitle_SubpageTitleProfile

    /**
     * Methods marked JavascriptInterface are called by the WebView off the main thread, and
     * logEvent passes the raw JSON string on to the presenter unparsed.
     */
    inner class AnalyticsWebInterface {
        @JavascriptInterface
        fun logEvent(jsonParams: String) {
            presenter.trackJsonEvent(jsonParams)
        }
    }

    private companion object
}

/*
 * Wraps Android's WebView so page loads can be driven as RxJava Completables with a timeout, and
 * routes URLs matching regex patterns from string resources to host callbacks. loadUrlAsync and
 * reloadAsync each swap in a fresh loadUrlSubject and start the real load only on subscription.
 * The returned Completable ends when that subject terminates, or fails with a LoadingError after
 * loadingTimeout seconds. Every load through the loadUrl overrides replaces all cookies first.
 * Scroll position is kept across recreation: saveState writes it, then getRestoredUrl arms a
 * one-shot scroll that runs after the next completed loadUrlAsync.
 */
package com.evromex.android.foundation.presentation

import app.api.ApiException
import app.di.modules.FullscreenChromeClient
import app.rx.decodeUrl
import app.rx.ioMainCompletable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject
import launcher.ReportRecipeLauncher
import app.logging.Logger
import app.presenter.base.MvpActivity
import resources.R
import sync.dispatchSyncActions
import v8.runOnMainThread
import app.realm.UserAgentProvider

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebBackForwardList
import android.webkit.WebView

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class EvromexWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private val webClient by lazy {
        // The client reports an action as a pair of name and optional payload; only a Parcelable
        // payload is forwarded, and any other payload is dropped so the action is sent without
        // one.
        EvromexWebViewClient(this) { (action: String, parcelable: Any?) ->
            if (parcelable is Parcelable) actionDelegate?.onAction(action, parcelable) else actionDelegate?.onAction(action)
        }
    }

    /**
     * Read as seconds by applyLoadingTimeout.
     */
    private val loadingTimeout by lazy { context.resources.getInteger(R.integer.loadingTimeout).toLong() }

    var onRecipePopupClicked: ((String) -> Unit)? = null

    var subWebViewLauncher: ReportRecipeLauncher? = null

    var actionDelegate: ActionHandler? = null
    var onTokenRefresh: (() -> Unit)? = null
    var onPopToWebRoot: ((clearHistory: Boolean) -> Unit)? = null
    var onNavigationErrorCallback: ((LoadingError) -> Unit)? = null
    var onMailTo: ((String) -> Unit)? = null
    var onPrint: ((WebView) -> Unit)? = null

    var onRegisterDone: (() -> Unit)? = null

    /**
     * Pattern-to-callback table filled by registerUrlHandler; each callback receives the url and a
     * list of params.
     */
    val registeredUrlsContains: HashMap<Regex, (String, List<String>) -> Unit> = HashMap()

    /**
     * Public and replaced on every loadUrlAsync or reloadAsync call; completing the current
     * instance is what ends the Completable those methods returned.
     */
    var loadUrlSubject: CompletableSubject = CompletableSubject.create()

    var useSubWebViewsForNavigation: Boolean = true

    init {
        registerUrlHandlers()
        webViewClient = webClient
        configureWebView()
        WebView.setWebContentsDebuggingEnabled(false)
    }

    /**
     * Reset to 0 by reloadAsync.
     */
    var retry = 0
    /**
     * Url last passed to loadUrlAsync; saveState compares it with the url on screen.
     */
    private var lastUrl: String? = null
    /**
     * Set by getRestoredUrl and cleared once the delayed scroll runs, so the scroll is applied a
     * single time.
     */
    private var restoreState: RestoreState? = null

    override fun loadUrl(url: String) {
        loadUrlWithCookies(url, HashMap(), ArrayList())
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        loadUrlWithCookies(url, additionalHttpHeaders, ArrayList())
    }

    private fun loadUrlWithCookies(
        url: String,
        additionalHttpHeaders: Map<String, String>,
        additionalCookies: List<Pair<String, String>>
    ) {
        // The whole cookie store is replaced by additionalCookies, so the plain loadUrl overrides,
        // which pass an empty list, leave no cookies set.
        setCookies(additionalCookies)
        super.loadUrl(url, additionalHttpHeaders)
    }

    private fun applyLoadingTimeout(completable: Completable, url: String?): Completable {
        val timeout: Long? = if (url.isNullOrBlank()) {
            null
        } else {
            loadingTimeout
        }

        // A null or blank url has no configured timeout, and the load then runs without a limit.
        return (if (timeout == null) completable else completable.timeout(timeout, TimeUnit.SECONDS))
            .ioMainCompletable()
            .onErrorResumeNext {
                Logger.d(it, "rx time out")
                runOnMainThread { stopLoading() }
                // Only a TimeoutException becomes a LoadingError of type OFFLINE_OR_TIMEOUT; other
                // errors pass through unchanged, and in both cases the load in progress is stopped
                // on the main thread. Example: with a resource value of 20, a subject still open
                // 20 seconds after subscription yields that LoadingError.
                Completable.error(if (it is TimeoutException) createLoadingError(it) else it)
            }
    }

    private fun configureWebView() {
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = UserAgentProvider.userAgent()
            cacheMode = WebSettings.LOAD_DEFAULT

            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus(FOCUS_DOWN)

            // The cast requires the view to be created with an MvpActivity context; any other
            // context throws ClassCastException during construction. The focus and chrome-client
            // calls in this block resolve to the WebView, not to settings.
            webChromeClient = FullscreenChromeClient(context as MvpActivity)
        }
    }

    /**
     * Uses the view's current url, or an empty string when there is none.
     */
    private fun createLoadingError(cause: Throwable): LoadingError =
        LoadingError(
            ApiException.ErrorType.OFFLINE_OR_TIMEOUT,
            failingUrl = url.orEmpty(),
            message = "connection timeout",
            cause = cause
        )

    /**
     * A Throwable so it can travel as an Rx error; errorCode is -1 when no code is given.
     */
    data class LoadingError(
        var errorType: ApiException.ErrorType,
        var errorCode: Int = -1,
        var failingUrl: String,
        var responseHeaders: Map<String, String>? = null,
        override val message: String?,
        override var cause: Throwable? = null
    ) : Throwable(message, cause)

    private fun registerUrlHandlers() {
        fun String.register(cb: (String, List<String>) -> Unit) = registerUrlHandler(Regex(this), cb)

        // Handlers that read params.first() assume at least one parameter; an empty list throws
        // NoSuchElementException inside the callback.
        context.getString(R.string.recipe_popup).register { _, params -> onRecipePopupClicked?.invoke(params.first()) }

        context.getString(R.string.recipe_page).register { _, _ -> onPopToWebRoot?.invoke(false) }

        context.getString(R.string.mail_to).register { _, params -> onMailTo?.invoke(params.first()) }
        context.getString(R.string.ng_error).register { _, _ ->
            onNavigationErrorCallback?.invoke(
                createLoadingError(
                    RuntimeException("caused by ${context.getString(R.string.ng_error)}")
                )
            )
        }

        context.getString(R.string.print).register { _, _ -> onPrint?.invoke(this) }

        context.getString(R.string.recipe_page_sync_revert).register { _, _ -> onPopToWebRoot?.invoke(true) }
        context.getString(R.string.registration_account_created).register { _, _ -> onRegisterDone?.invoke() }
        context.getString(R.string.registration_start).register { _, params ->
            onPopToWebRoot?.invoke(true)
            // Pops to the web root with history cleared, then starts registration with the
            // URL-decoded first parameter.
            actionDelegate?.onAction("com.garrorio.evromex.ACTION_START_REGISTRATION", params.first().decodeUrl())
        }

        context.getString(R.string.subscription_hub_campaign_sync).register { _, params ->
            actionDelegate?.let { params.dispatchSyncActions(it) }
        }

        context.getString(R.string.forgot_password_flow).register { _, _ ->
            actionDelegate?.onAction("com.garrorio.evromex.ACTION_START_FORGOT_PASSWORD")
        }
        context.getString(R.string.login_error).register { _, _ ->
            actionDelegate?.onAction("com.garrorio.evromex.ACTION_START_LOGIN_ERROR_INFORMATION")
        }
    }

    /**
     * Call before loadUrlAsync: the returned url is the one saved by saveState and may be null,
     * the scroll position is 0 when none was saved, and delay is in milliseconds.
     */
    fun getRestoredUrl(inState: Bundle, delay: Long = 300): String? {
        restoreState = RestoreState(inState.getInt(EXTRA_SCROLL_POSITION, 0), delay)
        return inState.getString(EXTRA_URL)
    }

    /**
     * Each pair is a url and a cookie string; all existing cookies are removed first, and flush
     * writes the result to persistent storage.
     */
    fun setCookies(cookies: List<Pair<String, String>>) {
        with(CookieManager.getInstance()) {
            removeAllCookies(null)
            cookies.forEach { setCookie(it.first, it.second) }
            flush()
        }
    }

    fun loadUrlAsync(
        url: String,
        additionalHttpHeaders: MutableMap<String, String>,
        additionalCookies: List<Pair<String, String>>
    ): Completable {
        with(Logger) { d("webview: load url %s ", url) }
        with(loadUrlSubject) {
            if (!hasObservers()) {
                onComplete()
            }
        }

        lastUrl = url
        // A fresh subject per call, so the new Completable cannot finish early from an earlier
        // load's completion.
        loadUrlSubject = CompletableSubject.create()
        return applyLoadingTimeout(loadUrlSubject, url)
            .doOnSubscribe {
                // Nothing loads until subscription, and the load is run on the main thread, where
                // WebView must be used.
                runOnMainThread { loadUrlWithCookies(url, additionalHttpHeaders, additionalCookies) }
            }
            .doOnComplete {
                // Scroll back to the saved position once the page has loaded
                restoreState?.let {
                    // Example: a saved scroll of 800 with the default delay of 300 sets scrollY to
                    // 800 about 300 ms after the page completes.
                    postDelayed({
                        scrollY = it.scrollPosition
                        restoreState = null
                    }, it.delay)
                }
            }
    }

    fun registerUrlHandler(regex: Regex, callback: (url: String, params: List<String>) -> Unit) {
        registeredUrlsContains[regex] = callback
    }

    fun reloadAsync(): Completable {
        retry = 0
        with(loadUrlSubject) {
            if (!hasObservers()) {
                onComplete()
            }
        }
        loadUrlSubject = CompletableSubject.create()

        // reload requests the current url again; the timeout applies only when that url is
        // non-blank.
        return applyLoadingTimeout(loadUrlSubject, url)
            .doOnSubscribe { runOnMainThread { reload() } }
    }

    override fun saveState(outState: Bundle): WebBackForwardList? {
        // The scroll position is kept only while the view still shows the url last passed to
        // loadUrlAsync; otherwise getRestoredUrl falls back to 0.
        if (lastUrl == url) {
            outState.putInt(EXTRA_SCROLL_POSITION, scrollY)
        }
        outState.putString(EXTRA_URL, url)
        // Only the url and scroll position are stored; the back-forward history is not saved,
        // hence the null return.
        return null
    }

    fun setWebClientEnabled(enabled: Boolean) {
        // Passes the flag to the client's script injection setting.
        webClient.setInjectScript(enabled)
    }

    /**
     * Bundle keys shared by saveState and getRestoredUrl.
     */
    private companion object {
        private const val EXTRA_SCROLL_POSITION = "extra scroll position"
        private const val EXTRA_URL = "extra url"
    }

    /**
     * Pending scroll target in pixels and its delay in milliseconds.
     */
    private data class RestoreState(val scrollPosition: Int, val delay: Long)
}

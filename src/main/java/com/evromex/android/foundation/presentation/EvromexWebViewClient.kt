/*
 * Intercepts navigation and load failures of an EvromexWebView and turns them into app actions,
 * retries or error signals. Link clicks pass from shouldOverrideUrlLoading into a chain that tries
 * deep links, registered URL handlers, an external-link dialog and sub web views. Main-frame load
 * errors funnel into reportLoadError, which either triggers a token refresh or hands a
 * LoadingError to the view's loadUrlSubject or its navigation error callback. onPageFinished
 * completes that subject and fixes the text scaling.
 */
package com.evromex.android.foundation.presentation

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.tracking.EventTracker
import app.api.ApiException
import app.attrs.ResourceIds
import app.deeplink2.DeepLinkRouter
import app.di.modules.DetailId
import app.rx.createActionIntent
import extensions.errorTypeFromCode
import app.rx.findGroupValues
import http.toErrorType
import androidx.appcompat.app.AppCompatActivity
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import popup.dialog.PopUpDialogFragment
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration
import v8.FontStyleInjector
import app.logging.Logger

class EvromexWebViewClient(
    private val evromexWebView: EvromexWebView,
    private val actionDelegate: (Pair<String, Any?>) -> Unit
) : WebViewClient(), KoinComponent {

    private val deepLinkResolver: DeepLinkRouter by inject()
    private val crashReporter: EventTracker by inject()

    /**
     * When true, onPageFinished also runs the font style script built by FontStyleInjector.
     */
    private var injectScript: Boolean = false
    /**
     * When true, HTTP 405 responses are dropped before any reporting.
     */
    private var ignoreNotAllowedErrors: Boolean = false

    /**
     * baseTextZoom keeps the text zoom of the first finished page only, as a factor: textZoom 130
     * becomes 1.3.
     */
    private var textZoomApplied: Boolean = false
    private var baseTextZoom: Double = 1.0
    /**
     * Cleared for 500 ms after an intercepted navigation; while false, canProceed reports every
     * URL as handled, so nothing loads.
     */
    private var navigationEnabled: Boolean = true

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val HTTP_NOT_ALLOWED = 405
    }

    /**
     * Works in a fixed order: a failing POST to a deep link or registered URL counts as handled, a
     * 401 or authentication error triggers a refresh at most twice, and anything else becomes a
     * LoadingError.
     */
    private fun reportLoadError(
        webViewErrorCode: Int?,
        httpErrorCode: Int?,
        description: String,
        failingUrl: String,
        responseHeaders: Map<String, String>?,
        method: String
    ) {
        Logger.log(
            "webViewErrorCode: $webViewErrorCode, httpErrorCode: $httpErrorCode, " +
                "description: $description, failingUrl: $failingUrl, " +
                "retry: ${evromexWebView.retry}"
        )

        if (method == "POST" && (handleDeepLink(failingUrl) || dispatchRegisteredUrls(failingUrl))) return

        // The counter lives on the view and is not reset here: retry 0 and 1 each lead to a token
        // refresh, while retry 2 falls through to normal error reporting.
        if (isAuthOrConnectionError(webViewErrorCode, httpErrorCode) && evromexWebView.retry < 2) {
            evromexWebView.retry++
            evromexWebView.onTokenRefresh?.invoke()
            // Failing the pending subject lets whoever waits on the load react to the refresh; a
            // completed or unobserved subject is left alone.
            if (evromexWebView.loadUrlSubject.hasObservers()) {
                if (!evromexWebView.loadUrlSubject.hasComplete()) {
                    evromexWebView.loadUrlSubject.onError(RuntimeException("invalid v-token"))
                }
            }
            return
        }

        // The type prefers the WebView code while errorCode prefers the HTTP status; with neither,
        // the code is -1 and the type is the default.
        val ownErrorType = webViewErrorCode?.errorTypeFromCode()
            ?: httpErrorCode?.toErrorType()
            ?: ApiException.ErrorType.default
        val errorCode = httpErrorCode ?: webViewErrorCode ?: -1
        val cause = RuntimeException("caused by onReceivedError")
        val error = EvromexWebView.LoadingError(
            ownErrorType, errorCode, failingUrl, responseHeaders, description, cause
        )

        // A still-pending, observed load gets the error; otherwise it goes to
        // onNavigationErrorCallback.
        when {
            !evromexWebView.loadUrlSubject.hasComplete() && evromexWebView.loadUrlSubject.hasObservers() ->
                evromexWebView.loadUrlSubject.onError(error)

            else -> evromexWebView.onNavigationErrorCallback?.invoke(error)
        }
    }

    /**
     * Forwards the matched deep-link pair to actionDelegate and reports it as handled; no match
     * gives false.
     */
    private fun handleDeepLink(url: String): Boolean = deepLinkResolver.matchDeepLink(url)?.let {
        actionDelegate.invoke(it)
        true
    } ?: false

    /**
     * Compares host and path only, so /a?x=1 and /a?x=2 count as the same page.
     */
    private fun isSameUrl(url: String): Boolean {
        val newUrl = Uri.parse(url)
        val currentUrl = Uri.parse(evromexWebView.url)
        return currentUrl.host == newUrl.host && currentUrl.path == newUrl.path
    }

    private fun handleNavigation(url: String, defaultHandling: () -> Boolean): Boolean =
        when {
            canProceed(url, defaultHandling) -> {
                // Block further navigation briefly after an intercepted one
                navigationEnabled = false
                // Each intercepted navigation posts its own re-enable, so the earliest pending one
                // turns navigation back on.
                evromexWebView.postDelayed({ navigationEnabled = true }, 500)
                true
            }

            else -> false
        }

    private fun openInSubWebView(url: String): Boolean {
        return when {
            // Only after the load subject has completed and nobody observes it, so a page still
            // being awaited is never diverted.
            evromexWebView.useSubWebViewsForNavigation
                && evromexWebView.loadUrlSubject.hasComplete()
                && !evromexWebView.loadUrlSubject.hasObservers()
                -> {
                when {
                    // The launcher is preferred; without it, the same action and DetailId go to
                    // the view's actionDelegate. A non-http URL launches nothing yet still returns
                    // true.
                    url.startsWith("http") -> evromexWebView.subWebViewLauncher?.launch(
                        evromexWebView.context.createActionIntent(
                            "com.garrorio.evromex.ACTION_START_SUB_WEB_VIEW",
                            DetailId(url)
                        )
                    ) ?: evromexWebView.actionDelegate?.onAction(
                        action = "com.garrorio.evromex.ACTION_START_SUB_WEB_VIEW",
                        data = DetailId(url)
                    )
                }
                true
            }
            else -> false
        }
    }

    /**
     * Only a 401 status or the WebView's ERROR_AUTHENTICATION code returns true.
     */
    private fun isAuthOrConnectionError(webViewErrorCode: Int?, httpErrorCode: Int?) = when {
        httpErrorCode?.let { it == HTTP_UNAUTHORIZED } ?: false -> {
            true
        }
        webViewErrorCode?.let { it == ERROR_AUTHENTICATION } ?: false -> {
            true
        }
        else -> {
            false
        }
    }

    private fun showExternalLinkDialog(url: String): Boolean {
        val correctUrl = url
            .replace("http//", "http://")
            .replace("https//", "https://")
        // The dialog is shown only when the external_link_pattern resource yields group values;
        // the first one becomes the link.
        val urls = evromexWebView.context.getString(ResourceIds.external_link_pattern).toRegex().findGroupValues(correctUrl)
        if (urls.isEmpty()) return false
        val link = urls[0]
        // The context is cast to AppCompatActivity, so the view must live in one. Confirming opens
        // the link via ACTION_START_WEB_BROWSER; the method returns true before the user answers.
        PopUpDialogFragment.show2(
            activity = evromexWebView.context as AppCompatActivity,
            popUpConfiguration = PopUpConfiguration(
                text = evromexWebView.context.getString(ResourceIds.external_link_dialog_message, link),
                confirmButtonConfiguration = ConfirmButtonConfiguration(
                    confirmButtonTextRes = ResourceIds.external_link_dialog_confirm,
                    onConfirm = {
                        evromexWebView.actionDelegate?.onAction(
                            action = "com.garrorio.evromex.ACTION_START_WEB_BROWSER",
                            argument = link
                        )
                    }
                ),
                dismissButtonConfiguration = DismissButtonConfiguration(ResourceIds.external_link_dialog_dismiss)
            )
        )
        return true
    }

    /**
     * Runs every registered handler whose regex matches the whole URL, passing it the URL and its
     * group values; true when at least one ran.
     */
    private fun dispatchRegisteredUrls(url: String): Boolean = evromexWebView.registeredUrlsContains
        .filterKeys { it matches url }
        .map { (regex, executable) -> executable.invoke(url, regex.findGroupValues(url)) }
        .isNotEmpty()

    fun setInjectScript(inject: Boolean) {
        injectScript = inject
    }

    fun setIgnoreNotAllowedErrors(ignore: Boolean) {
        ignoreNotAllowedErrors = ignore
    }

    private fun recordBaseTextZoom(currentScale: Double) {
        if (!textZoomApplied) {
            textZoomApplied = true
            baseTextZoom = currentScale
        }
    }

    /**
     * True means the WebView must not load the URL: navigation is blocked, an app handler took it,
     * or the default handling asks to override.
     */
    private fun canProceed(
        url: String,
        defaultHandling: () -> Boolean
    ) = !navigationEnabled || canNavigate(url) || defaultHandling()

    /**
     * Handlers are tried in order and the first success stops the chain; same-page URLs skip them
     * all.
     */
    private fun canNavigate(
        url: String
    ) = !isSameUrl(url) &&
        (handleDeepLink(url)
            || dispatchRegisteredUrls(url)
            || showExternalLinkDialog(url)
            || openInSubWebView(url))

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        // Always resend the form data
        resend.sendToTarget()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        // textZoom is reset to 100 and the zoom is applied once through the root font size
        // instead: a default font of 16 with base zoom 1.3 gives 20.8px.
        recordBaseTextZoom(view.settings.textZoom / 100.toDouble())
        view.settings.textZoom = 100
        val script = String.format(
            "document.documentElement.style.setProperty(\"font-size\", \"%spx\");",
            (view.settings.defaultFontSize * baseTextZoom)
        )
        view.evaluateJavascript(script, null)

        if (injectScript) {
            val injection = FontStyleInjector.buildFontStyleScript(view.context)
            view.evaluateJavascript(injection, null)
        }

        // Completes the subject only when no error was sent to it, so an earlier failure stays the
        // final result.
        if (!evromexWebView.loadUrlSubject.hasThrowable()) {
            evromexWebView.loadUrlSubject.onComplete()
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Subresource failures are ignored; only the main frame is reported.
        if (request.isForMainFrame) {
            reportLoadError(
                webViewErrorCode = error.errorCode,
                httpErrorCode = null,
                description = error.description.toString(),
                failingUrl = request.url.toString(),
                responseHeaders = null,
                method = request.method
            )
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        // This check comes before the main-frame check, so ignored 405s are dropped for every
        // request.
        if (ignoreNotAllowedErrors) when (errorResponse.statusCode) {
            HTTP_NOT_ALLOWED -> return
        }
        if (request.isForMainFrame) {
            reportLoadError(
                webViewErrorCode = null,
                httpErrorCode = errorResponse.statusCode,
                description = errorResponse.reasonPhrase,
                failingUrl = request.url.toString(),
                responseHeaders = errorResponse.responseHeaders,
                method = request.method
            )
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Logger.log("RenderProcess has exited and webView probably crashed while loading url: ${view?.url}")
        crashReporter.trackError("web_view_crash", Throwable("Failed to load: ${view?.url}"))
        // The dead WebView is detached and destroyed, as it cannot be used again.
        (view?.parent as? ViewGroup)?.removeView(view)
        view?.destroy()
        // Returning true tells the WebView the crash was handled, so the app process is not
        // killed.
        return true
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
        // Do not handle SslError
        handler.cancel()
    }

    /**
     * Returns true when the URL was intercepted; the WebView then does not load it itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        return handleNavigation(
            url,
            defaultHandling = {
                super.shouldOverrideUrlLoading(view, request)
            }
        )
    }
}

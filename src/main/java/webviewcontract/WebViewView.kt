package webviewcontract

import app.api.ApiException
import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView
import com.evromex.android.foundation.presentation.webview.Cookie
import com.evromex.android.foundation.presentation.webview.WebViewViewState
import io.reactivex.rxjava3.core.Completable

/**
 * The web view screen as its presenter drives it: page loads, cookies, and the loading and error
 * state.
 */
interface WebViewView : MvpView, LoadingView {
    override fun setLoading(loading: Boolean) = setProgressVisible(loading)

    fun applyState(state: WebViewViewState)

    fun showErrorState(visible: Boolean, type: ApiException.ErrorType)

    fun setProgressVisible(visible: Boolean)

    fun applyCookies(cookies: List<Cookie>)

    /** Reloads the shown page, or loads the start page when none is shown yet. */
    fun refreshWebView(): Completable

    /** Turns the injected font style of the pages on or off. */
    fun setScrollEnabled(enabled: Boolean)

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>, additionalCookies: List<Cookie>): Completable
}

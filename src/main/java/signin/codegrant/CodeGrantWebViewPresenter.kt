/*
 * Runs the code grant sign-in inside a web view. handleCodeGrantRedirect parses code, state and
 * error from a redirect URL. An error restarts the flow by fetching a fresh login URL and loading
 * it with the cookies stored for it. A code and state pair is instead exchanged through
 * signInWithEnvironment for the given environment, with a loading view shown until it finishes.
 * Each Rx subscription is added to disposables, and sign-in success starts the home action.
 */
package signin.codegrant

import app.di.SignInDelegate
import app.extensions.parseAuthResult
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showLoadingOnCompletable
import app.presenter.base.MvpPresenterParams
import auth.GetLoginCodeGrantUrlUseCase
import auth.SignInCodeGrantUseCase
import auth.exception.AuthException
import android.net.Uri
import android.webkit.CookieManager
import com.evromex.android.foundation.presentation.EvromexWebView
import com.garrorio.uicomponents.android.LoadingView
import app.api.ApiException.ErrorType
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import webview.PresenterParams
import webview.WebViewPresenter

class CodeGrantWebViewPresenter(
    private val signInCodeGrantUseCase: SignInCodeGrantUseCase,
    private val signInDelegate: SignInDelegate,
    private val getLoginCodeGrantUrlUseCase: GetLoginCodeGrantUrlUseCase,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : WebViewPresenter(params, mvpPresenterParams), SignInDelegate by signInDelegate {

    override val trackingFormat = TRACKING_TYPE

    /**
     * Yields an empty list when CookieManager holds no cookies for the URL.
     */
    private fun cookiesFor(url: String): List<Pair<String, String>> =
        CookieManager.getInstance().getCookie(url)?.parseCookies(url).orEmpty()

    private fun String.parseCookies(url: String): List<Pair<String, String>> {
        val cookieList = mutableListOf<Pair<String, String>>()
        val domain = Uri.parse(url).host.orEmpty()

        val x = this.split(";")
        x.forEach {
            cookieList += domain to it
        }
        return cookieList
    }

    /**
     * Any failure fetching the login URL ends in the default error rather than a retry.
     */
    private fun subscribeToLoginUrl() = disposables.add(
        getLoginCodeGrantUrlUseCase.execute()
            .ioMainSingle()
            .subscribeBy(
                onError = { throwable ->
                    Timber.d(throwable, "login url fetch failed")
                    showError(ErrorType.ErrorDetailsDefaults.default)
                },
                onSuccess = { url ->
                    loadUrlWithCookies(url, cookiesFor(url))
                }
            )
    )

    /**
     * loadingView is shown while the sign-in runs and is also passed on to the home action on
     * success.
     */
    private fun signInWithCodeGrant(code: String, state: String, environment: String, loadingView: LoadingView) {
        disposables.add(
            signInWithEnvironment(
                environment = environment,
                logErrors = true,
                signInUseCase = signInCodeGrantUseCase.execute(code, state)
            )
                .ioMainCompletable()
                .showLoadingOnCompletable(loadingView)
                .subscribeBy(
                    onError = { throwable ->
                        Timber.d(throwable, "sign in failed")
                        // Auth failures are reported as a web view loading error
                        val error = when (throwable) {
                            is AuthException -> EvromexWebView.LoadingError(
                                errorType = ErrorType.ErrorDetailsDefaults.default,
                                failingUrl = "",
                                message = "code grant sign in error",
                                cause = throwable
                            )
                            else -> {
                                // Non-auth failures reach errorHandler unchanged.
                                throwable
                            }
                        }
                        errorHandler(error)
                    },
                    onComplete = {
                        executeAction(
                            "com.garrorio.evromex.ACTION_START_HOME",
                            loadingView = loadingView
                        )
                    }
                )
        )
    }

    /**
     * An error in the redirect wins over code and state; both code and state must be present to
     * sign in, otherwise the default error is shown.
     */
    fun handleCodeGrantRedirect(url: String, environment: String, loadingView: LoadingView) {
        val (code, state, error) = parseAuthResult(url)
        if (error != null) {
            // get new url and try again
            Timber.i("Code Grant failed with error $error")
            subscribeToLoginUrl()
            return
        } else if (code != null && state != null) {
            signInWithCodeGrant(code = code, state = state, environment = environment, loadingView = loadingView)
        } else {
            showError(ErrorType.ErrorDetailsDefaults.default)
        }
    }

    /**
     * The optional error text is handed to trackScreen as its format.
     */
    fun trackPageView(error: String? = null) = trackScreen(format = error)

    companion object {
        private const val TRACKING_TYPE = "login_code_grant_webview"
    }
}

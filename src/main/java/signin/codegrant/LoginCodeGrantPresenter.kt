/*
 * Drives the code-grant login screen. When the view is created, it shows the locale's country and
 * fetches the code-grant URL, then starts the web-view action with that URL and the login
 * environment. A failed fetch is logged, tracked under the screen's name and shown as a generic
 * error. Retry repeats the same fetch with the loading view that the caller hands in.
 */
package signin.codegrant

import app.di.LoginPresenter
import app.di.LoginPresenterParams
import app.logging.Logger
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.tracking.EventTracker
import app.ui.R
import auth.GetLoginCodeGrantUrlUseCase
import codegrant.LoginCodeGrantView
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.kotlin.subscribeBy
import locale.LoadLocaleUseCase

/**
 * The code-grant login screen: it opens the sign-in pages of the sign-in service in the code-grant
 * web view, at once and again on retry; it moves to the username and password form when the flow is
 * switched off.
 */
class LoginCodeGrantPresenter(
    params: LoginPresenterParams,
    private val getLoginCodeGrantUrlUseCase: GetLoginCodeGrantUrlUseCase,
    private val localeUseCase: LoadLocaleUseCase,
    private val eventTracker: EventTracker,
    mvpPresenterParams: MvpPresenterParams
) : LoginPresenter(params, mvpPresenterParams) {

    /**
     * The cast happens on each read, so the view passed in params must be a LoginCodeGrantView.
     */
    private val view get() = params.view as LoginCodeGrantView

    override val trackingFormat: String
        get() = "login_code_grant"

    /**
     * Returns the negation of isEnabled: false when the flag is on, true when it is off.
     */
    override fun shouldStartLogin(isEnabled: Boolean) = !isEnabled

    override fun onViewCreated() {
        // The base setup runs first, before this screen shows the locale and starts loading.
        super.onViewCreated()
        view.showLocale(localeUseCase.execute().displayCountry)
        // On first open, the loading view is a lambda that forwards to view.showLoading. On retry,
        // the caller supplies its own loading view.
        openCodeGrant { loading -> view.showLoading(loading) }
    }

    fun onRetryClicked(loadingView: LoadingView) = openCodeGrant(loadingView)

    private fun openCodeGrant(loadingView: LoadingView) {
        // The same loading view covers the URL fetch and is then passed on to executeAction,
        // together with the URL and params.environment.
        disposables.add(
            getLoginCodeGrantUrlUseCase.execute()
                .ioMainSingle()
                .showLoadingOnSingle(loadingView)
                .subscribeBy(
                    onError = {
                        Logger.error(it, "code grant url failed")
                        eventTracker.trackError("login_code_grant", it)
                        view.showError(R.string.login_generic_error)
                    },
                    onSuccess = { url ->
                        executeAction(
                            "com.garrorio.evromex.ACTION_START_LOGIN_CODE_GRANT_WEB_VIEW",
                            CodeGrantWebDetailInfo(url, params.environment),
                            loadingView = loadingView
                        )
                    }
                )
        )
    }
}

package v8

import E7.EventTracker
import L5.LogoutExecutor
import Tg.AuthFailureException
import X7.ioMainSingle
import app.presenter.base.BaseActionPresenter
import com.garrorio.uicomponents.android.LoadingView
import gf.Single
import kg.findRootCause
import webview.WebViewPresenter

/**
 * Serializes concurrent callers so simultaneous auth failures log out one at a time.
 */
@Synchronized
fun performLogout(
    rootCause: AuthFailureException,
    eventTracker: EventTracker,
    logoutExecutor: LogoutExecutor,
    loadingView: LoadingView,
    presenter: BaseActionPresenter
) {
    eventTracker.trackError("logout", rootCause)
    logoutExecutor.logout()
        .J(Df.a_2.b())
        .K()
        .l()

    presenter.startAction(
        "com.garrorio.evromex.ACTION_START_LOGIN",
        loadingView = loadingView
    )
}

fun <T> Single<T>.handleAuthFailure(
    eventTracker: EventTracker,
    logoutExecutor: LogoutExecutor,
    loadingView: LoadingView,
    presenter: WebViewPresenter
): Single<T> = onErrorResumeNext { throwable ->
    Single.fromCallable {
        val rootCause =
            findRootCause(throwable)
        // Only an auth failure that carries a response triggers logout. The original error is
        // re-emitted afterwards in every case.
        if ((rootCause as? AuthFailureException)?.response() != null) {
            performLogout(
                rootCause,
                eventTracker,
                logoutExecutor,
                loadingView,
                presenter
            )
        }
    }.ioMainSingle()
        .flatMap { Single.error(throwable) }
}

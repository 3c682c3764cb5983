/*
 * Turns an HTTP 401 failure in a Single into a logout followed by a start-login action, and then
 * passes the original error on to the subscriber. handleAuthFailure catches every error, but only
 * a 401 with a response reaches performLogout. performLogout is synchronized, so calls that fail
 * at the same time log out one at a time.
 */
package v8

import app.tracking.EventTracker
import app.realm.LogoutExecutor
import app.rx.ioMainSingle
import app.presenter.base.BaseActionPresenter
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kg.findRootCause
import retrofit2.HttpException
import webview.WebViewPresenter

@Synchronized
fun performLogout(
    rootCause: HttpException,
    eventTracker: EventTracker,
    logoutExecutor: LogoutExecutor,
    loadingView: LoadingView,
    presenter: BaseActionPresenter
) {
    eventTracker.trackError("logout", rootCause)
    // blockingAwait holds the caller until logout ends, and onErrorComplete lets a failed logout
    // still reach the login action.
    logoutExecutor.logout()
        .observeOn(Schedulers.io())
        .onErrorComplete()
        .blockingAwait()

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
        // Any other error, or a 401 with no response, skips logout and is only re-emitted.
        if (rootCause is HttpException && rootCause.code() == 401 && rootCause.response() != null) {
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

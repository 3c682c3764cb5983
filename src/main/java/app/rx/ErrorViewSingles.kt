package app.rx

import app.api.ApiException
import io.reactivex.rxjava3.core.Single
import ui.ErrorView

/** Shows the error on [errorView] when the Single fails (typed when it is an ApiException), and hides it on success. */
fun <T : Any> Single<T>.showErrorOn(errorView: ErrorView): Single<T> =
    doOnError { errorView.showError(true, (it as? ApiException)?.errorType) }
        .doOnSuccess { errorView.showError(false, null) }

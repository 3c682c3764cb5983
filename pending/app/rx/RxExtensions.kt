package app.rx

import Df.Schedulers
import api.ApiException
import com.garrorio.uicomponents.android.LoadingView
import ff.AndroidSchedulers
import gf.Completable
import gf.Flowable
import gf.FlowableTransformer
import gf.Maybe
import gf.MaybeTransformer
import gf.Observable
import gf.ObservableTransformer
import gf.Single
import gf.SingleTransformer
import jf.Action
import jf.Consumer
import ui.ErrorView

/**
 * The first callback shows the loading view and both of the other two hide it, so it is cleared
 * whichever of those two paths runs.
 */
fun <T> Single<T>.showLoadingOnSingle(loadingView: LoadingView): Single<T> =
    this.m(Consumer {
        loadingView.showLoading(true)
    })
        .j(Action {
            loadingView.showLoading(false)
        })
        .k(Action {
            loadingView.showLoading(false)
        })

fun <T> Flowable<T>.showLoadingOnFlowable(loadingView: LoadingView): Flowable<T> =
    this.A(Consumer {
        loadingView.showLoading(true)
    })
        .t(Action {
            loadingView.showLoading(false)
        })
        .u(Action {
            loadingView.showLoading(false)
        })

/**
 * Uses the same pairing as the Single version: show once, hide from either of two callbacks.
 */
fun <T> Maybe<T>.showLoadingOnObservable(loadingView: LoadingView): Maybe<T> =
    this.i(Consumer {
        loadingView.showLoading(true)
    })
        .g(Action {
            loadingView.showLoading(false)
        })
        .h(Action {
            loadingView.showLoading(false)
        })

fun Completable.showLoadingOnCompletable(loadingView: LoadingView): Completable =
    this.z(Consumer {
        loadingView.showLoading(true)
    })
        .s(Action {
            loadingView.showLoading(false)
        })
        .v(Action {
            loadingView.showLoading(false)
        })

fun <T> Flowable<T>.showErrorOnCompletable(errorView: ErrorView): Flowable<T> =
    this.x(Consumer {
        // Only an ApiException supplies an error type. Any other throwable shows the error view
        // with a null type.
        errorView.showError(true, if (it is ApiException) it.errorType else null)
    })
        .v(Action {
            hideErrorView(errorView)
        })

fun <T> Single<T>.showErrorOnSingle(errorView: ErrorView): Single<T> =
    this.l(Consumer {
        errorView.showError(true, if (it is ApiException) it.errorType else null)
    }).n(
        Consumer {
            // The second callback hides the error view, undoing an error shown earlier.
            hideErrorView(errorView)
        },
    )

// Subscribes on the background scheduler and delivers results on the main thread.
fun Completable.applySchedulers(): Completable =
    this.compose { upstream ->
        upstream.S(Schedulers.b()).J(AndroidSchedulers.g())
    }

/**
 * Unlike the other overloads, this one applies a third operator with the background scheduler
 * after the main-thread one.
 */
fun <T> Flowable<T>.applySchedulers(): Flowable<T> =
    this.compose(FlowableTransformer<T, T> { upstream ->
        upstream.o0(Schedulers.b()).W(AndroidSchedulers.g()).t0(Schedulers.b())
    })

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    this.compose(MaybeTransformer<T, T> { upstream ->
        upstream.A(Schedulers.b()).t(AndroidSchedulers.g())
    })

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    this.compose(ObservableTransformer<T, T> { upstream ->
        upstream.n0(Schedulers.b()).c0(AndroidSchedulers.g())
    })

fun <T> Single<T>.applySchedulers(): Single<T> =
    this.compose(SingleTransformer<T, T> { upstream ->
        upstream.K(Schedulers.b()).A(AndroidSchedulers.g())
    })

private fun hideErrorView(errorView: ErrorView) {
    errorView.showError(false)
}

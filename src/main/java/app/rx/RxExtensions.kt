/*
 * Extension functions that attach UI side effects and thread scheduling to RxJava streams. The
 * showLoading variants switch a LoadingView on at subscription and off when the stream terminates,
 * is disposed or is cancelled. The showError variants show an ErrorView on failure and clear it
 * through hideErrorView on success or completion. The applySchedulers overloads move subscription
 * work to the io scheduler and deliver results on the Android main thread.
 */
package app.rx

import io.reactivex.rxjava3.schedulers.Schedulers
import app.api.ApiException
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import ui.ErrorView

/**
 * Both termination and disposal reset the view, because doAfterTerminate does not run when a
 * subscriber disposes before a success or error arrives.
 */
fun <T : Any> Single<T>.showLoadingOnSingle(loadingView: LoadingView): Single<T> =
    this.doOnSubscribe(Consumer {
        loadingView.setLoading(true)
    })
        .doAfterTerminate(Action {
            // Runs after the result has been passed downstream, so the view stays in its loading
            // state while the subscriber handles the value or error.
            loadingView.setLoading(false)
        })
        .doOnDispose(Action {
            loadingView.setLoading(false)
        })

/**
 * Flowable reports cancellation through doOnCancel instead of doOnDispose; otherwise the on and
 * off sequence matches the Single variant.
 */
fun <T : Any> Flowable<T>.showLoadingOnFlowable(loadingView: LoadingView): Flowable<T> =
    this.doOnSubscribe(Consumer {
        loadingView.setLoading(true)
    })
        .doAfterTerminate(Action {
            loadingView.setLoading(false)
        })
        .doOnCancel(Action {
            loadingView.setLoading(false)
        })

/**
 * An empty Maybe completes, and that also counts as termination, so the loading state is cleared.
 */
fun <T : Any> Maybe<T>.showLoadingOnObservable(loadingView: LoadingView): Maybe<T> =
    this.doOnSubscribe(Consumer {
        loadingView.setLoading(true)
    })
        .doAfterTerminate(Action {
            loadingView.setLoading(false)
        })
        .doOnDispose(Action {
            loadingView.setLoading(false)
        })

fun Completable.showLoadingOnCompletable(loadingView: LoadingView): Completable =
    this.doOnSubscribe(Consumer {
        loadingView.setLoading(true)
    })
        .doAfterTerminate(Action {
            loadingView.setLoading(false)
        })
        .doOnDispose(Action {
            loadingView.setLoading(false)
        })

/**
 * Only completion clears the error view, so emitted items leave a shown error in place. An
 * ApiException passes its errorType to the view, and any other throwable passes null.
 */
fun <T : Any> Flowable<T>.showErrorOnCompletable(errorView: ErrorView): Flowable<T> =
    this.doOnError(Consumer {
        errorView.showError(true, if (it is ApiException) it.errorType else null)
    })
        .doOnComplete(Action {
            hideErrorView(errorView)
        })

/**
 * A success clears any error shown earlier, so a resubscribed Single that succeeds resets the
 * view.
 */
fun <T : Any> Single<T>.showErrorOnSingle(errorView: ErrorView): Single<T> =
    this.doOnError(Consumer {
        errorView.showError(true, if (it is ApiException) it.errorType else null)
    }).doOnSuccess(
        Consumer {
            hideErrorView(errorView)
        },
    )

// Subscribes on the background scheduler and delivers results on the main thread.
fun Completable.applySchedulers(): Completable =
    this.compose { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

/**
 * Unlike the other overloads, this one also runs cancellation on the io scheduler, so upstream
 * cleanup triggered by cancelling never runs on the main thread.
 */
fun <T : Any> Flowable<T>.applySchedulers(): Flowable<T> =
    this.compose(FlowableTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
    })

fun <T : Any> Maybe<T>.applySchedulers(): Maybe<T> =
    this.compose(MaybeTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    })

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    this.compose(ObservableTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    })

fun <T : Any> Single<T>.applySchedulers(): Single<T> =
    this.compose(SingleTransformer<T, T> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    })

/**
 * Passing false with a null type is how every success or completion path here hides the error
 * view.
 */
private fun hideErrorView(errorView: ErrorView) {
    errorView.showError(false, null)
}

package app.rx

import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Subscribed on the io scheduler, results delivered on the main thread. */
fun Completable.observeOnMain(): Completable = ioMainCompletable()

/** Subscribed on the io scheduler, the value delivered on the main thread. */
fun <T : Any> Single<T>.observeOnMainAndObserve(): Single<T> = ioMainSingle()

/** Shows [loadingView] loading from subscription until the Completable ends, is disposed or fails. */
fun Completable.showLoading(loadingView: LoadingView): Completable = showLoadingOnCompletable(loadingView)

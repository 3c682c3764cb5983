package app.rx

import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/** [single] subscribed on the io scheduler and observed on the main thread. */
fun <T : Any> ioMainSingle(single: Single<T>): Single<T> = single.ioMainSingle()

/** Shows [loadingView] loading from subscription until the Maybe ends, is disposed or fails. */
fun <T : Any> Maybe<T>.showLoadingOnMaybe(loadingView: LoadingView): Maybe<T> =
    doOnSubscribe { loadingView.setLoading(true) }
        .doFinally { loadingView.setLoading(false) }

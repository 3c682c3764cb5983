package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

// Subscribes on the io scheduler and delivers on the main thread, as the helpers in IoMainSchedulers.
fun <T : Any> Flowable<T>.applyFlowableSchedulers(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

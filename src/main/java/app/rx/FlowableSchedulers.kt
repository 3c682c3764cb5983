package app.rx

import io.reactivex.rxjava3.core.Flowable

// Subscribes on the io scheduler and delivers on the main thread.
fun <T : Any> Flowable<T>.applyFlowableSchedulers(): Flowable<T> = ioMainFlowable()

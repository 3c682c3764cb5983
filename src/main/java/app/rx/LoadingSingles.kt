package app.rx

import io.reactivex.rxjava3.core.Single

/** [single] subscribed on the io scheduler and observed on the main thread. */
fun <T : Any> ioMainSingle(single: Single<T>): Single<T> = single.ioMainSingle()

/** [completable] subscribed on the io scheduler and observed on the main thread. */
fun ioMainCompletable(completable: io.reactivex.rxjava3.core.Completable): io.reactivex.rxjava3.core.Completable = completable.ioMainCompletable()

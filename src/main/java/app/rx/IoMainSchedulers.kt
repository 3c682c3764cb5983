/*
 * Rx extension helpers that move work onto the io scheduler and hand results to the Android main
 * thread, one helper for each Rx type. Each applies subscribeOn before observeOn, so operators
 * chained after the helper also run on the main thread. Other files in the app delegate to these
 * helpers.
 */
package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

// Each helper subscribes on the io scheduler and delivers on the main thread.

fun <T : Any> Single<T>.ioMainSingle(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioMainCompletable(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Maybe<T>.ioMainMaybe(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Flowable<T>.ioMainFlowable(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.ioMainObservable(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * These overloads share one name and are resolved by receiver type at compile time. Each one
 * forwards to its typed helper and behaves the same as calling that helper directly.
 */
fun <T : Any> Single<T>.ioMain(): Single<T> = ioMainSingle()

fun Completable.ioMain(): Completable = ioMainCompletable()

fun <T : Any> Maybe<T>.ioMain(): Maybe<T> = ioMainMaybe()

fun <T : Any> Flowable<T>.ioMain(): Flowable<T> = ioMainFlowable()

fun <T : Any> Observable<T>.ioMain(): Observable<T> = ioMainObservable()

// Subscribes on the io scheduler only; the result is delivered where the work ends.
fun Completable.subscribeOnIo(): Completable = subscribeOn(Schedulers.io())

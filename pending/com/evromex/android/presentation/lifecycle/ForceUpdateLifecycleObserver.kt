/*
 * Watches the force-update flag while started and sends the start-force-update broadcast for each
 * true value. The subscription is cleared on stop.
 */
package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import broadcast.RxBroadcast
import forceupdate.ObserveForceUpdateUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import schedulers.applyObservableSchedulers

internal class ForceUpdateLifecycleObserver(
    private val rxBroadcast: RxBroadcast,
    private val observeForceUpdateUseCase: ObserveForceUpdateUseCase,
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        disposables.add(
            observeForceUpdateUseCase()
                .applyObservableSchedulers()
                .flatMapCompletable { forceUpdate ->
                    if (forceUpdate) {
                        // A true flag sends the start-force-update broadcast. A false flag maps to
                        // Completable.complete() instead.
                        rxBroadcast.sendBroadcast("com.garrorio.evromex.ACTION_START_FORCE_UPDATE")
                    } else {
                        Completable.complete()
                    }
                }
                .subscribeBy(
                    onError = ForceUpdateErrorLogger,
                    onComplete = ForceUpdateSuccessLogger
                )
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        // Clearing rather than disposing keeps the container reusable for the next onStart.
        disposables.clear()
    }
}

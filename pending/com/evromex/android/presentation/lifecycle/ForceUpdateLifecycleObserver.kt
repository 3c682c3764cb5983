package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import broadcast.RxBroadcast
import forceupdate.ObserveForceUpdateUseCase
import io.d
import schedulers.applyObservableSchedulers

internal class ForceUpdateLifecycleObserver(
    private val rxBroadcast: RxBroadcast,
    private val observeForceUpdateUseCase: ObserveForceUpdateUseCase,
) : DefaultLifecycleObserver {

    private val disposables = rn.a_2()

    override fun onStart(owner: LifecycleOwner) {
        // Only errors and completion are handled here. Success is logged when the stream
        // completes, not for each emitted flag.
        disposables.b(
            observeForceUpdateUseCase()
                .applyObservableSchedulers()
                .N { forceUpdate ->
                    if (forceUpdate) {
                        // A true flag sends the start-force-update broadcast. A false flag maps to
                        // qn.b_2.m() instead.
                        rxBroadcast.sendBroadcast("com.garrorio.evromex.ACTION_START_FORCE_UPDATE")
                    } else {
                        qn.b_2.m()
                    }
                }
                .d(
                    onError = ForceUpdateErrorLogger,
                    onComplete = ForceUpdateSuccessLogger
                )
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.e()
    }
}

/*
 * Asks for a full sync each time the observed lifecycle starts. onStart builds an RxBroadcast from
 * the injected receivers, sends the sync-all action and logs the result, and onStop drops any send
 * still pending.
 */
package com.evromex.android.presentation.lifecycle

import android.content.BroadcastReceiver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import broadcast.RxBroadcast
import broadcast.buildSyncExtras
import io.reactivex.rxjava3.disposables.CompositeDisposable
import schedulers.applyCompletableSchedulers
import timber.log.Timber

internal class AppLifecycleObserver(
    private val actionHandlers: List<@JvmSuppressWildcards BroadcastReceiver>,
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    private fun logTriggerSyncAllSuccess() {
        Timber.d("trigger sync all success")
    }

    override fun onStart(owner: LifecycleOwner) {
        // A new RxBroadcast is built on every start, always from the same receiver list.
        val rxBroadcast = RxBroadcast(actionHandlers, null)
        disposables.add(
            rxBroadcast.sendBroadcast("com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL", buildSyncExtras(false))
                .applyCompletableSchedulers()
                .subscribe(
                    { logTriggerSyncAllSuccess() },
                    TriggerSyncAllErrorLogger
                )
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        // clear disposes the pending send but keeps the container usable, so the next onStart can
        // add to it again.
        disposables.clear()
    }
}

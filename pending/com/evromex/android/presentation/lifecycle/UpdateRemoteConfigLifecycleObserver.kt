/*
 * Refreshes remote config on each start of a lifecycle owner and cancels any unfinished refresh on
 * stop, with both callbacks sharing one CompositeDisposable.
 */
package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cb.UpdateRemoteConfigUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class UpdateRemoteConfigLifecycleObserver(
    private val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase
) : DefaultLifecycleObserver {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Every start of the owner triggers a fresh update. Failures are only logged and never reach
     * the caller.
     */
    override fun onStart(owner: LifecycleOwner) {
        disposables.add(updateRemoteConfigUseCase.execute().subscribeBy({
            Timber.e(it, "update remote config failed")
        }, {
            Timber.d("update remote config successful")
        }))
    }

    override fun onStop(owner: LifecycleOwner) {
        // Clear disposes the held subscription but, unlike dispose, leaves the container open, so
        // the next onStart can still add to it.
        disposables.clear()
    }
}

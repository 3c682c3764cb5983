/*
 * Starts a remote config experiment update each time the observed lifecycle starts, logs whether
 * it failed or completed, and stops it when the lifecycle stops. The reset use case is simply
 * passed through RemoteConfigExperimentResetResult. Subscriptions go into one composite container
 * so that onStop can dispose an update still in flight.
 */
package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import db.ResetRemoteConfigExperimentUseCase
import db.UpdateRemoteConfigExperimentUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import ta.RemoteConfigExperimentResetResult
import timber.log.Timber

class UpdateRemoteConfigExperimentLifecycleObserver(
    private val updateRemoteConfigExperimentUseCase: UpdateRemoteConfigExperimentUseCase,
    private val resetRemoteConfigExperimentUseCase: ResetRemoteConfigExperimentUseCase
) : DefaultLifecycleObserver, RemoteConfigExperimentResetResult {
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun resetRemoteConfigExperiment(): Completable = resetRemoteConfigExperimentUseCase.execute()

    override fun onStart(owner: LifecycleOwner) {
        disposables.add(
            updateRemoteConfigExperimentUseCase.execute().subscribeBy(
                {
                    Timber.e(it, "firebase experiment remote config update failed")
                }, {
            Timber.d("firebase experiment remote config updated")
        }
            )
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        // clear rather than dispose keeps the container usable, so the next onStart can add a new
        // subscription.
        disposables.clear()
    }
}

package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import db.ResetRemoteConfigExperimentUseCase
import db.UpdateRemoteConfigExperimentUseCase
import gr.a_2
import io.d_2
import ta.RemoteConfigExperimentResetResult

class UpdateRemoteConfigExperimentLifecycleObserver(
    private val updateRemoteConfigExperimentUseCase: UpdateRemoteConfigExperimentUseCase,
    private val resetRemoteConfigExperimentUseCase: ResetRemoteConfigExperimentUseCase
) : DefaultLifecycleObserver, RemoteConfigExperimentResetResult {
    private val disposables: rn.a_2 = rn.a_2()

    /**
     * The reset is exposed through RemoteConfigExperimentResetResult, and unlike the update it is
     * not tied to the owner's lifecycle.
     */
    override fun resetRemoteConfigExperiment(): qn.b_2 = resetRemoteConfigExperimentUseCase.execute()

    /**
     * This runs on every start of the owner, so the experiment config is requested again each
     * time. Failures are only logged.
     */
    override fun onStart(owner: LifecycleOwner) {
        disposables.b(
            d_2.d(
                updateRemoteConfigExperimentUseCase.execute(),
                {
                    a_2.a.d(it, "firebase experiment remote config update failed")
                }, {
            a_2.a.a("firebase experiment remote config updated")
        }
            )
        )
    }

    /**
     * This is paired with onStart, so a later start subscribes anew.
     */
    override fun onStop(owner: LifecycleOwner) {
        disposables.e()
    }
}

package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cb.UpdateRemoteConfigUseCase
import gr.a_2
import io.d_2

class UpdateRemoteConfigLifecycleObserver(
    private val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase
) : DefaultLifecycleObserver {

    private val disposables: rn.a_2 = rn.a_2()

    /**
     * Every start of the owner triggers a fresh update. Failures are only logged and never reach
     * the caller.
     */
    override fun onStart(owner: LifecycleOwner) {
        disposables.b(d_2.d(updateRemoteConfigUseCase.execute(), {
            a_2.a.d(it, "update remote config failed")
        }, {
            a_2.a.a("update remote config successful")
        }))
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.e()
    }
}

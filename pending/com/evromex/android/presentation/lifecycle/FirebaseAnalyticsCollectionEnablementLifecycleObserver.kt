package com.evromex.android.presentation.lifecycle

import analytics.ObserveGoogleAnalyticsEnabledUseCase
import analytics.UpdateFirebaseAnalyticsEnabledUseCase
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.j
import schedulers.applyObservableSchedulers

/**
 * Updates the Firebase Analytics enablement whenever the Google Analytics enablement is emitted
 * while the lifecycle is started.
 */
internal class FirebaseAnalyticsCollectionEnablementLifecycleObserver(
    private val observeGoogleAnalyticsEnabledUseCase: ObserveGoogleAnalyticsEnabledUseCase,
    private val updateFirebaseAnalyticsEnabledUseCase: UpdateFirebaseAnalyticsEnabledUseCase,
) : DefaultLifecycleObserver {

    private val disposables = rn.a_2()

    override fun onStart(owner: LifecycleOwner) {
        // While started, each Google Analytics flag is forwarded to the Firebase update. Applied
        // flags are logged through EnablementUpdatedLogger and errors through
        // EnablementObservingErrorLogger.
        disposables.b(
            observeGoogleAnalyticsEnabledUseCase().v().J {
                // The emitted flag goes to the update use case unchanged.
                updateFirebaseAnalyticsEnabledUseCase().j(qn.r_2.Z(it))
            }
                .applyObservableSchedulers()
                .j(
                    EnablementObservingErrorLogger,
                    onNext = EnablementUpdatedLogger
                )
        )
    }

    /**
     * The enablement subscription from onStart is handed to disposables here.
     */
    override fun onStop(owner: LifecycleOwner) {
        disposables.e()
    }
}

/*
 * Keeps Firebase Analytics enablement in step with the Google Analytics setting while started.
 * Each distinct emitted value runs the update use case and is then passed on to the debug logger,
 * and onStop clears the subscription so nothing runs while stopped.
 */
package com.evromex.android.presentation.lifecycle

import analytics.ObserveGoogleAnalyticsEnabledUseCase
import analytics.UpdateFirebaseAnalyticsEnabledUseCase
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import schedulers.applyObservableSchedulers

/**
 * Updates the Firebase Analytics enablement whenever the Google Analytics enablement is emitted
 * while the lifecycle is started.
 */
internal class FirebaseAnalyticsCollectionEnablementLifecycleObserver(
    private val observeGoogleAnalyticsEnabledUseCase: ObserveGoogleAnalyticsEnabledUseCase,
    private val updateFirebaseAnalyticsEnabledUseCase: UpdateFirebaseAnalyticsEnabledUseCase,
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        disposables.add(
            observeGoogleAnalyticsEnabledUseCase().distinctUntilChanged().flatMap {
                // andThen emits the flag only after the update completes. An update error ends the
                // whole stream in the error logger.
                updateFirebaseAnalyticsEnabledUseCase().andThen(Observable.just(it))
            }
                .applyObservableSchedulers()
                .subscribeBy(
                    EnablementObservingErrorLogger,
                    onNext = EnablementUpdatedLogger
                )
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }
}

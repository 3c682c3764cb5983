/*
 * Keeps the Firebase Analytics enabled state in step with the Google Analytics setting while the
 * owner is started. Each distinct setting value triggers the update use case, and the value is
 * passed on only after that update completes, so the log line always follows a finished update.
 * The subscription lives in a composite that onStop clears, so onStart and onStop must come in
 * pairs.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.ObserveGoogleAnalyticsEnabledUseCase
import app.analytics.UpdateFirebaseAnalyticsEnabledUseCase
import app.logging.Logger
import app.rx.applyFlowableSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

class FirebaseAnalyticsSync(
    private val observeGoogleAnalyticsEnabledUseCase: ObserveGoogleAnalyticsEnabledUseCase,
    private val updateFirebaseAnalyticsEnabledUseCase: UpdateFirebaseAnalyticsEnabledUseCase
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        // distinctUntilChanged drops repeats, so a setting stream of true, true, false causes two
        // updates, not three. An error from either stream ends the subscription and is only
        // logged; nothing restarts it until the next onStart.
        val disposable =
            observeGoogleAnalyticsEnabledUseCase().distinctUntilChanged()
                .flatMap { isEnabled ->
                    // emit the value only after the update has completed
                    updateFirebaseAnalyticsEnabledUseCase().andThen(io.reactivex.rxjava3.core.Flowable.just(isEnabled))
            }.applyFlowableSchedulers()
                .subscribeBy(
                    onError = { Logger.d(it, "Firebase Analytics enablement observing failed") },
                    onNext = { isEnabled ->
                        Logger.d("Firebase Analytics enablement updated for Google Analytics enabled=$isEnabled")
                    }
                )

        disposables.add(disposable)
    }

    override fun onStop(owner: LifecycleOwner) {
        // clear disposes the current subscription but leaves the composite usable, so the next
        // onStart can add a fresh one.
        disposables.clear()
    }
}

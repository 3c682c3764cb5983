/*
 * Once the clock provider's validate completes, watches for legal updates and dispatches a
 * web-view action carrying the update's detail id for every non-empty value. If validate fails,
 * the legal-update stream is never subscribed and only the error is logged. The whole chain
 * subscribes on IO and is disposed in onStop.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.modules.ActionDispatcher as BroadcastTransmitter
import app.di.modules.toDetailId
import app.logging.Logger
import app.rx.subscribeOnIo
import core.ClockProvider
import app.profile.model.ObserveLegalUpdateUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

class LegalUpdateNotifier(
    private val rxBroadcast: BroadcastTransmitter,
    private val observeLegalUpdateUseCase: ObserveLegalUpdateUseCase,
    private val validateTokenUseCase: ClockProvider
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        // observe() is called while the chain is built, but its result is subscribed only after
        // validate() completes.
        val disposable =
            validateTokenUseCase.validate().andThen(observeLegalUpdateUseCase.observe().flatMapCompletable {
                // Empty values finish with an immediate completion so the stream keeps running;
                // only non-empty ones reach toDetailId.
                if (it.isNotEmpty()) {
                    rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE", it.toDetailId())
                } else {
                    Completable.complete()
                }
            }).subscribeOnIo().subscribeBy(
                onError = { throwable -> Logger.d(throwable, "Legal update failed") },
                onComplete = { Logger.d("Legal update success") }
        )

        disposables.add(disposable)
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }
}

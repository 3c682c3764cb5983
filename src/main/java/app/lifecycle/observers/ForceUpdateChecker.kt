/*
 * Watches the force-update flag while the owner is started and dispatches the force-update action
 * for each true value. Each emitted flag is mapped to a Completable, either the dispatch or an
 * immediate completion, and the subscription is held in a composite cleared in onStop.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.modules.ActionDispatcher as BroadcastTransmitter
import app.forceupdate.ObserveForceUpdateUseCase
import app.logging.Logger
import app.rx.applyFlowableSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

class ForceUpdateChecker(
    private val rxBroadcast: BroadcastTransmitter,
    private val observeForceUpdateUseCase: ObserveForceUpdateUseCase
) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        val disposable =
            observeForceUpdateUseCase()
                .applyFlowableSchedulers()
                .flatMapCompletable { forceUpdateFound ->
                    if (forceUpdateFound)
                        rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_FORCE_UPDATE")
                    else
                        Completable.complete()
                }
                .subscribeBy(
                    onError = { throwable -> Logger.d(throwable, "check force update failed") },
                    onComplete = { Logger.d("check force update successful")}
        )

        disposables.add(disposable)
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }
}

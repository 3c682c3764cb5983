/*
 * Keeps WorkManager periodic sync work in step with the app. onStart runs
 * validateTokenUseCase.validate() and then schedules each SyncWorkerType, onLogin schedules them
 * as well, and navigator() cancels them all. Work is enqueued and cancelled under the worker class
 * name, so each type has one unique periodic job. Whether a type is scheduled depends on its
 * last-sync record in keyValueRepository, which is updated after each enqueue.
 */
package sync.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.keyvalue.shouldSync
import app.keyvalue.updateLastSync
import app.rx.ioMainCompletable
import androidx.work.WorkManager
import syncinterval.ShortenBackgroundSyncIntervalUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.login.handler.AccessibilityListener
import navigation.NavigationHost
import app.keyvalue.KeyValueRepository
import sync.enqueueUniquePeriodicWork
import core.ClockProvider
import app.logging.Logger
import io.reactivex.rxjava3.kotlin.subscribeBy

class BackgroundSyncObserver(
    private val context: Context,
    private val validateTokenUseCase: ClockProvider,
    private val getShortenBackgroundSyncIntervalUseCase: ShortenBackgroundSyncIntervalUseCase,
    private val keyValueRepository: KeyValueRepository,
) : DefaultLifecycleObserver,
    AccessibilityListener,
    NavigationHost {

    /**
     * onStop calls clear(), which disposes the onStart chain but, unlike dispose(), still accepts
     * the subscription added by the next onStart.
     */
    private val syncDisposables = CompositeDisposable()

    private fun cancelAllPeriodicSyncs() {
        SyncWorkerType.all().forEach {
            WorkManager.getInstance(context).cancelUniqueWork(it.workerClass.name)
        }
    }

    /**
     * The enqueue happens as soon as this function is called, and only the last-sync write waits
     * for subscription. Errors from that write are swallowed, so one failed write does not fail
     * the whole scheduling chain.
     */
    private fun schedulePeriodicSync(workerType: SyncWorkerType, force: Boolean): Completable =
        if (keyValueRepository.shouldSync(workerType.syncKey, false)) {
            Logger.info("start and schedule periodic sync for ${workerType.workerClass}")
            enqueueUniquePeriodicWork(
                context,
                workerType.workerClass,
                workerType.workerClass.name,
                interval = SyncIntervals.of(force),
            )
            keyValueRepository.updateLastSync(workerType.syncKey).onErrorComplete()
        } else {
            Completable.complete()
        }

    /**
     * The emitted flag picks the interval for every type, and the result completes once all types
     * have been handled.
     */
    private fun schedulePeriodicSyncs(): Completable =
        getShortenBackgroundSyncIntervalUseCase.invoke()
            .flatMapCompletable { forceFastSync ->
                Observable.fromIterable(SyncWorkerType.all())
                    .flatMapCompletable { workerType ->
                        schedulePeriodicSync(workerType, forceFastSync)
                    }
            }

    /**
     * fromCallable delays the cancellation until the Completable is subscribed.
     */
    override fun navigator(): Completable =
        Completable.fromCallable(::cancelAllPeriodicSyncs)

    override fun onLogin(): Completable =
        schedulePeriodicSyncs()

    override fun onStart(owner: LifecycleOwner) {
        validateTokenUseCase.validate()
            .andThen(schedulePeriodicSyncs())
            .ioMainCompletable()
            .subscribeBy(
                { Logger.error(it, "start and schedule periodic syncs on start failed") },
                { Logger.info("start and schedule periodic syncs on start completed") },
            )
            .also { syncDisposables.add(it) }
    }

    override fun onStop(owner: LifecycleOwner) {
        syncDisposables.clear()
    }
}

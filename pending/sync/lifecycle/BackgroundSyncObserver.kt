package sync.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.keyvalue.shouldSync
import app.keyvalue.updateLastSync
import app.rx.ioMainCompletable
import c3.A_2
import syncinterval.ShortenBackgroundSyncIntervalUseCase
import gf.b_2
import gf.r_2
import hf.a_2
import accessibility.AccessibilityListener
import navigation.NavigationHost
import keyvalue.KeyValueRepository
import sync.enqueueUniquePeriodicWork
import auth.ClockProvider
import logging.Logger
import yf.d

class BackgroundSyncObserver(
    private val context: Context,
    private val validateTokenUseCase: ClockProvider,
    private val getShortenBackgroundSyncIntervalUseCase: ShortenBackgroundSyncIntervalUseCase,
    private val keyValueRepository: KeyValueRepository,
) : DefaultLifecycleObserver,
    AccessibilityListener,
    NavigationHost {

    private val syncDisposables = a_2()

    /**
     * Uses each worker's class name, the same unique name that schedulePeriodicSync enqueues
     * under.
     */
    private fun cancelAllPeriodicSyncs() {
        SyncWorkerType.all().forEach {
            A_2.h(context).b(it.workerClass.name)
        }
    }

    private fun schedulePeriodicSync(workerType: SyncWorkerType, force: Boolean): b_2 =
        if (keyValueRepository.shouldSync(workerType.syncKey, false)) {
            Logger.info("start and schedule periodic sync for ${workerType.workerClass}")
            enqueueUniquePeriodicWork(
                context,
                workerType.workerClass,
                workerType.workerClass.name,
                interval = SyncIntervals.of(force),
            )
            // The last-sync time is recorded only for workers that were just enqueued.
            keyValueRepository.updateLastSync(workerType.syncKey).K()
        } else {
            b_2.m()
        }

    /**
     * The interval flag is read once and then applied to every worker type.
     */
    private fun schedulePeriodicSyncs(): b_2 =
        getShortenBackgroundSyncIntervalUseCase.invoke()
            .s { forceFastSync ->
                r_2.V(SyncWorkerType.all())
                    .N { workerType ->
                        schedulePeriodicSync(workerType, forceFastSync)
                    }
            }

    override fun getNavigator(): b_2 =
        b_2.E(::cancelAllPeriodicSyncs)

    override fun accessibilityChanged(): b_2 =
        schedulePeriodicSyncs()

    override fun onStart(owner: LifecycleOwner) {
        // Scheduling is built into a chain that starts from token validation. Its handle goes into
        // syncDisposables so that onStop acts on every chain started here.
        validateTokenUseCase.validate()
            .g(schedulePeriodicSyncs())
            .ioMainCompletable()
            .d(
                { Logger.error(it, "start and schedule periodic syncs on start failed") },
                { Logger.info("start and schedule periodic syncs on start completed") },
            )
            .also { syncDisposables.e(it) }
    }

    override fun onStop(owner: LifecycleOwner) {
        syncDisposables.f()
    }
}

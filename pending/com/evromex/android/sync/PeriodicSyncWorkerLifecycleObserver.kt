package com.evromex.android.sync

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.ValidateTokenUseCase
import io.d
import keyvalue.KeyValueRepository
import logging.AppLogger
import rxutils.applySchedulers
import synccanceller.SyncCanceller
import syncprefs.SyncPreferences
import syncscheduler.SyncScheduler
import syncsettings.GetShortenBackgroundSyncIntervalUseCase
import syncworker.SyncIntervalHelper
import syncworker.SyncWorkerType
import workscheduler.scheduleSync

internal class PeriodicSyncWorkerLifecycleObserver(
    private val context: Context,
    private val validateTokenUseCase: ValidateTokenUseCase,
    private val getShortenBackgroundSyncIntervalUseCase: GetShortenBackgroundSyncIntervalUseCase,
    private val keyValueRepository: KeyValueRepository,
) : DefaultLifecycleObserver, SyncScheduler, SyncCanceller {

    private val disposables = rn.a_2()

    override fun cancelAllSyncs(): qn.b_2 =
        qn.b_2.D {
            // Every worker type is cancelled by its worker name, whatever its sync flag.
            SyncWorkerType.entries.forEach { syncWorkerType ->
                g4.v_2.h(context).b(syncWorkerType.worker.name)
            }
        }

    /**
     * Unlike onStart, this path does not validate the token first.
     */
    override fun scheduleOnStart(): qn.b_2 = scheduleAllPeriodicSyncs()

    override fun onStart(owner: LifecycleOwner) {
        disposables.b(
            validateTokenUseCase()
                .g(scheduleAllPeriodicSyncs())
                .applySchedulers()
                .d(
                    { error -> AppLogger.e(error, "start and schedule periodic syncs on start failed") },
                    { AppLogger.d("start and schedule periodic syncs on start completed") },
                ),
        )
    }

    /**
     * Ties the work added in onStart to the started state.
     */
    override fun onStop(owner: LifecycleOwner) = disposables.e()

    /**
     * The interval setting is read once and applied to every worker type.
     */
    private fun scheduleAllPeriodicSyncs(): qn.b_2 =
        getShortenBackgroundSyncIntervalUseCase()
            .s { shortenSyncInterval ->
                qn.r_2.V(SyncWorkerType.entries)
                    .N { syncWorkerType ->
                        syncWorkerType.scheduleSyncWorker(shortenSyncInterval)
                    }
            }

    // Only worker types whose sync flag is set get scheduled.
    private fun SyncWorkerType.scheduleSyncWorker(shortenSyncInterval: Boolean): qn.b_2 =
        if (SyncPreferences.getSyncEnabled(keyValueRepository, syncKey, false)) {
            AppLogger.d("start and schedule periodic sync for $worker")
            // The worker name also serves as the work name.
            context.scheduleSync(worker, worker.name, interval = SyncIntervalHelper.getSyncInterval(shortenSyncInterval))
            // Runs only when the flag already reads as enabled, so it writes back the same state.
            SyncPreferences.setSyncEnabled(keyValueRepository, syncKey).I()
        } else {
            qn.b_2.m()
        }
}

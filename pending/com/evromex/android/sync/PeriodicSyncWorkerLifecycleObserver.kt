/*
 * Schedules and cancels periodic background sync jobs in WorkManager, with one unique job for each
 * SyncWorkerType entry. When the lifecycle owner starts, it runs validateTokenUseCase and then
 * schedules each worker type whose stored sync flag is set. The interval is shortened or not
 * according to getShortenBackgroundSyncIntervalUseCase. scheduleOnStart runs the same scheduling
 * without the validation step. onStop clears the held subscription, so any scheduling still in
 * progress is dropped.
 */
package com.evromex.android.sync

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkManager
import core.ClockProvider as ValidateTokenUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.keyvalue.KeyValueRepository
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

    /**
     * clear() rather than dispose() keeps the container usable for the next onStart.
     */
    private val disposables = CompositeDisposable()

    override fun cancelAllSyncs(): Completable =
        Completable.fromAction {
            // The unique work name must match the worker.name passed to scheduleSync, or the job
            // is not cancelled.
            SyncWorkerType.entries.forEach { syncWorkerType ->
                WorkManager.getInstance(context).cancelUniqueWork(syncWorkerType.worker.name)
            }
        }

    override fun scheduleOnStart(): Completable = scheduleAllPeriodicSyncs()

    override fun onStart(owner: LifecycleOwner) {
        // If validation fails, andThen skips scheduling entirely and the error is only logged.
        disposables.add(
            validateTokenUseCase()
                .andThen(scheduleAllPeriodicSyncs())
                .applySchedulers()
                .subscribeBy(
                    { error -> AppLogger.e(error, "start and schedule periodic syncs on start failed") },
                    { AppLogger.d("start and schedule periodic syncs on start completed") },
                ),
        )
    }

    override fun onStop(owner: LifecycleOwner) = disposables.clear()

    /**
     * The shorten flag is read once per run. The worker types are then scheduled concurrently, and
     * the first failing one fails the whole Completable.
     */
    private fun scheduleAllPeriodicSyncs(): Completable =
        getShortenBackgroundSyncIntervalUseCase()
            .flatMapCompletable { shortenSyncInterval ->
                Observable.fromIterable(SyncWorkerType.entries)
                    .flatMapCompletable { syncWorkerType ->
                        syncWorkerType.scheduleSyncWorker(shortenSyncInterval)
                    }
            }

    // Only worker types whose sync flag is set get scheduled.
    private fun SyncWorkerType.scheduleSyncWorker(shortenSyncInterval: Boolean): Completable =
        if (SyncPreferences.getSyncEnabled(keyValueRepository, syncKey, false)) {
            AppLogger.d("start and schedule periodic sync for $worker")
            // scheduleSync runs as soon as this function is called, before the returned
            // Completable is subscribed.
            context.scheduleSync(worker, worker.name, interval = SyncIntervalHelper.getSyncInterval(shortenSyncInterval))
            // onErrorComplete keeps a failed flag write from failing the other worker types.
            SyncPreferences.setSyncEnabled(keyValueRepository, syncKey).onErrorComplete()
        } else {
            // Disabled types leave any existing job in place; nothing is cancelled here.
            Completable.complete()
        }
}

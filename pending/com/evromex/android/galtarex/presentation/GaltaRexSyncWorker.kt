/*
 * Runs a background sync for WorkManager: it waits for the repository's synchronisers to emit
 * once, runs a sync, then records a last-sync marker, blocking the worker thread throughout. Any
 * thrown error ends in a failure result.
 */
package com.evromex.android.galtarex.presentation

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import preferences.set

import recipes.CustomerRecipesRepository

import io.reactivex.rxjava3.core.Completable

import storage.LastSyncStore

class GaltaRexSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams), KoinComponent {

    private val repository: CustomerRecipesRepository by inject()
    private val lastSyncStore: LastSyncStore by inject()

    override fun doWork(): Result =
        try {
            // Sync errors propagate, so the last-sync time is stored only after a successful sync.
            buildSyncCompletable().blockingAwait()
            // Errors while storing the marker are swallowed, so a completed sync is still reported
            // as success.
            lastSyncStore.set("galtaRexLastSync").onErrorComplete().blockingAwait()
            Result.success()
        } catch (throwable: Throwable) {
            // This is failure, not retry, so WorkManager does not rerun this attempt.
            Result.failure()
        }

    private fun buildSyncCompletable(): Completable =
        repository
            .getSynchronisers(true)
            .firstOrError()
            .flatMapCompletable {
                repository.sync(true).ignoreElement()
            }
}

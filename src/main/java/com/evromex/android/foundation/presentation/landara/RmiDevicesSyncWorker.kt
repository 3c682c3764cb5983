/*
 * WorkManager job that blocks on validate() and then runs WelnoNorUseCase.execute() on the worker
 * thread. It reports success only when both complete.
 */
package com.evromex.android.foundation.presentation.landara

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.logging.Logger
import app.usecases.WelnoNorUseCase
import core.ClockProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RmiDevicesSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams), KoinComponent {
    private val devicesSyncer by inject<ClockProvider>()
    private val devicesRepository by inject<WelnoNorUseCase>()

    override fun doWork(): Result = try {
        Logger.info("sync rmi devices started")
        devicesSyncer.validate().blockingAwait()
        // Runs only after validate() completes. If validate() errors, execute is skipped.
        devicesRepository.execute().blockingAwait()
        Logger.info("sync rmi devices successful")
        Result.success()
    } catch (t: Throwable) {
        Logger.error(t, "sync rmi devices failed")
        // Every error becomes failure rather than retry, so WorkManager does not reschedule this
        // run.
        Result.failure()
    }
}

/*
 * Runs a customer-recipes sync for WorkManager and blocks the worker thread until an RxJava chain
 * ends. After validate() completes, each value from observeGaltaRex(true) triggers a call to
 * observeConfig(true), and the chain waits only for the first result. Any error along the way is
 * logged and turned into a failure result.
 */
package com.evromex.android.galtarex.presentation.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import core.ClockProvider
import domain.CustomerRecipesRepositoryContract as GaltaRexRepository
import app.logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class GaltaRexSyncWorker(context: Context, workerParams: WorkerParameters) :
  Worker(context, workerParams),
  KoinComponent {

  private val syncManager by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get<ClockProvider>(ClockProvider::class, null, null)
  }
  private val galtaRexRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get<GaltaRexRepository>(GaltaRexRepository::class, null, null)
  }

  override fun doWork(): Result {
    return try {
      Logger.log("sync customer recipes started")

      // Blocks until the customer recipes have been loaded and synced.
      syncManager.validate()
          .andThen(galtaRexRepository.observeGaltaRex(true))
          .flatMapSingle { galtaRexRepository.observeConfig(true).toSingle() }
          .firstElement()
          .ignoreElement()
          .blockingAwait()

      // firstElement disposes the observe stream after one config result, so a stream that keeps
      // emitting cannot hang the worker. A stream that ends without emitting also counts as
      // success.
      Logger.log("sync customer recipes finished")
      Result.success()
    } catch (it: Throwable) {
      Logger.logError(it, "customer recipes sync failed")
      Result.failure()
    }
  }
}

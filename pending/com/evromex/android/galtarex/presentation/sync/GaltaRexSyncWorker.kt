package com.evromex.android.galtarex.presentation.sync

import Cg.a_2
import Rg.b_2
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import clock.ClockProvider
import galtarex.GaltaRexRepository
import logging.Logger

/**
 * Any error in the sync chain is logged and reported as Result.failure(), so WorkManager does not
 * retry this run.
 */
class GaltaRexSyncWorker(context: Context, workerParams: WorkerParameters) :
  Worker(context, workerParams),
  a_2 {

  /**
   * Dependencies are resolved on first use inside doWork(), not when the worker is constructed.
   */
  private val syncManager by lazy(b_2.b()) {
    U0().d().b().b<ClockProvider>(ClockProvider::class, null, null)
  }
  private val galtaRexRepository by lazy(b_2.b()) {
    U0().d().b().b<GaltaRexRepository>(GaltaRexRepository::class, null, null)
  }

  override fun doWork(): Result {
    return try {
      Logger.log("sync customer recipes started")

      // Blocks until the customer recipes have been loaded and synced.
      syncManager.sync()
          .h(galtaRexRepository.loadGaltaRex(true))
          .P { galtaRexRepository.syncGaltaRex(true) }
          .H()
          .q()
          .K()
          .l()

      Logger.log("sync customer recipes finished")
      Result.success()
    } catch (it: Throwable) {
      Logger.logError(it, "customer recipes sync failed")
      Result.failure()
    }
  }
}

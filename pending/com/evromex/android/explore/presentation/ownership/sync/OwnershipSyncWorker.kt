package com.evromex.android.explore.presentation.ownership.sync

import Cg.a_2
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import clock.ClockProvider
import logging.Logger
import subscription.recipes.LoadOwnedRecipesUseCase
import subscription.recipes.SubscriptionRepository

/**
 * Errors that reach the catch are logged and reported as Result.failure(), so WorkManager does not
 * retry this run.
 */
class OwnershipSyncWorker(context: Context, workerParams: WorkerParameters) :
  Worker(context, workerParams),
  a_2 {

  /**
   * Each dependency is resolved lazily on first use inside doWork(), so building the worker
   * resolves nothing.
   */
  private val syncManager by lazy(Rg.b_2.b()) {
    U0().d().b().b<ClockProvider>(ClockProvider::class, null, null)
  }
  private val ownedRecipesRepository by lazy(Rg.b_2.b()) {
    U0().d().b().b<LoadOwnedRecipesUseCase>(LoadOwnedRecipesUseCase::class, null, null)
  }
  private val subscriptionRepository by lazy(Rg.b_2.b()) {
    U0().d().b().b<SubscriptionRepository>(SubscriptionRepository::class, null, null)
  }

  override fun doWork(): Result {
    try {
      Logger.log("sync ownership started")

      // Both loads log their own errors, so one failing does not stop the other.
      syncManager.sync()
          .g(gf.b_2.I(
              subscriptionRepository.loadSubscriptions(true)
                  .l(SubscriptionsErrorLogger)
                  .x()
                  .K(),
              ownedRecipesRepository.loadOwnedRecipes(true)
                  .l(OwnedRecipesErrorLogger)
                  .x()
                  .K()
          ))
          .l()

      Logger.log("sync ownership finished")

      return Result.success()
    } catch (t: Throwable) {
      Logger.logError(t, "sync ownership failed")
      return Result.failure()
    }
  }
}

/*
 * Runs an ownership sync for WorkManager by blocking the worker thread on an RxJava chain. The
 * validate() Completable must complete first. Then the subscription load and the owned-recipes
 * load are merged, and each one logs its error through its own logger and turns it into
 * completion. So the worker reports success even when both loads fail. It returns failure only
 * when validate() or the rest of the chain throws. Dependencies come from Koin lazily.
 */
package com.evromex.android.explore.presentation.ownership.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import core.ClockProvider
import io.reactivex.rxjava3.core.Completable
import app.logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import subscription.recipes.LoadOwnedRecipesUseCase
import subscription.recipes.SubscriptionRepository

class OwnershipSyncWorker(context: Context, workerParams: WorkerParameters) :
  Worker(context, workerParams),
  KoinComponent {

  /**
   * Resolved from Koin on first access, which happens inside doWork on the worker thread.
   */
  private val syncManager by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get<ClockProvider>(ClockProvider::class, null, null)
  }
  private val ownedRecipesRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get<LoadOwnedRecipesUseCase>(LoadOwnedRecipesUseCase::class, null, null)
  }
  private val subscriptionRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
    getKoin().get<SubscriptionRepository>(SubscriptionRepository::class, null, null)
  }

  override fun doWork(): Result {
    try {
      Logger.log("sync ownership started")

      // Both loads log their own errors, so one failing does not stop the other.
      syncManager.validate()
          .andThen(Completable.mergeArray(
              subscriptionRepository.getSubscription(true)
                  .doOnError(SubscriptionsErrorLogger)
                  .ignoreElement()
                  .onErrorComplete(),
              ownedRecipesRepository.loadOwnedRecipes(true)
                  .doOnError(OwnedRecipesErrorLogger)
                  .ignoreElement()
                  .onErrorComplete()
          ))
          .blockingAwait()

      Logger.log("sync ownership finished")

      return Result.success()
    } catch (t: Throwable) {
      Logger.logError(t, "sync ownership failed")
      // Failure rather than retry, so WorkManager does not retry this attempt.
      return Result.failure()
    }
  }
}

/*
 * Runs the shopping list sync as a WorkManager job on a background thread, pulling both
 * dependencies from Koin. It validates first, then syncs, and maps any thrown error to a failed
 * result.
 */
package com.evromex.android.shoppinglist.presentation.sync

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import core.ClockProvider
import app.logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import shoppinglist.ShoppingListRepository

class ShoppingListSyncWorker(
  private val appContext: Context,
  workerPrams: WorkerParameters
) : Worker(appContext, workerPrams), KoinComponent {

  /**
   * Injected lazily by Koin on first access; its validate() must complete before the repository
   * sync starts.
   */
  private val syncService: ClockProvider by inject()

  private val shoppingListRepository: ShoppingListRepository by inject()

  override fun doWork(): Result = try {
    Logger.info("sync shopping list started")
    // Blocks this worker thread until validation and then the sync complete; an error from either
    // is thrown here and caught below.
    syncService.validate().andThen(shoppingListRepository.syncShoppingList()).blockingAwait()
    Logger.info("sync shopping list finished")
    Result.success()
  } catch (ie: InterruptedException) {
    Logger.error(ie, "shopping list sync interrupted")
    Result.failure()
  } catch (t: Throwable) {
    Logger.error(t, "sync shopping list failed")
    Result.failure()
  }
}

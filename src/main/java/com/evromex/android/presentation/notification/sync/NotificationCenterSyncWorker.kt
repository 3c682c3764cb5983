/*
 * Runs one background pass that syncs the notification center and then schedules the follow-up
 * worker. In doWork, validate() on the injected ClockProvider, deleteExpired() on the push
 * repository and syncNotifications() on the center repository run in sequence, and the worker
 * thread blocks until all three are done. After a successful pass,
 * NotificationCenterNotificationWorker is enqueued as unique work to run five minutes later. If a
 * RuntimeException is thrown, all work with the shared tag is cancelled and the worker reports
 * failure.
 */
package com.evromex.android.presentation.notification.sync

import android.content.Context
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import core.ClockProvider
import com.evromex.android.presentation.notification.NotificationCenterNotificationWorker
import app.logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.notificationcenter.NotificationCenterRepository as CenterRepository
import app.notifications4.NotificationCenterRepository as PushRepository
import sync.enqueueUniqueWork
import java.util.concurrent.TimeUnit

class NotificationCenterSyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams), KoinComponent {

    private val syncUseCase: ClockProvider by inject()
    private val pushRepository: PushRepository by inject()
    private val centerRepository: CenterRepository by inject()

    override fun doWork(): Result {
        return try {
            Logger.info("sync notification center started")
            // The andThen chain runs each step only after the previous one completes. A failing
            // step ends the chain, and blockingAwait rethrows the error so the catch below handles
            // it.
            syncUseCase.validate().andThen(pushRepository.deleteExpired())
                .andThen(centerRepository.syncNotifications())
                .blockingAwait()
            val delayMillis = PUSH_DELAY_MILLIS
            Logger.info("Next Push scheduled in $delayMillis Milliseconds")
            // The delay is TimeUnit.MINUTES.toMillis(5), which is 300000 ms.
            enqueueUniqueWork(
                appContext,
                NotificationCenterNotificationWorker::class.java,
                "notification center notification worker",
                "notification center worker tag",
                delayMillis
            )
            Logger.info("sync notification center finished")
            Result.success()
        } catch (e: RuntimeException) {
            Logger.error(
                e,
                "Fetch notification center items failed. Canceling workers with tag notification center worker tag"
            )
            // This is the same tag string passed to enqueueUniqueWork above, so a failed sync also
            // stops the follow-up worker it may have scheduled.
            WorkManager.getInstance(appContext).cancelAllWorkByTag("notification center worker tag")
            Result.failure()
        }
    }

    private companion object {
        private val PUSH_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}

/*
 * Runs as a WorkManager job that turns pending notification-center items from the database into
 * system notifications. It reads the channel's enabled setting and the current item list with
 * blocking calls on a background thread. When notifications are disabled, it marks every item with
 * an id as shown and posts nothing. Otherwise it posts one notification per flagged item and marks
 * each as shown right after posting it.
 */
package com.evromex.android.presentation.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evromex.android.presentation.splash.NotificationCenterDeepLinkActivity
import app.attrs.ColorResources
import app.deeplink3.NotificationIcons
import app.deeplink3.NotificationStrings
import app.deeplink3.createDeepLinkPendingIntent
import app.di.modules.putActionDataToIntent
import app.logging.Logger
import notification.NotificationChannelHelper
import notificationcenter.NotificationCenterDetailInfo
import app.notifications4.NotificationCenterRepository as DismissNotificationCenterItemsUseCase
import app.notificationcenter.NotificationCenterItem
import app.notificationcenter.usecase.ObserveNotificationCenterItemsFromDbUseCase
import recommendations.LoadNotificationEnabledStateUseCase
import recommendations.NotificationChannel2 as NotificationChannelType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationCenterNotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams), KoinComponent {

    private val settings: LoadNotificationEnabledStateUseCase by inject()
    private val notificationRepository: ObserveNotificationCenterItemsFromDbUseCase by inject()
    private val notificationDismisser: DismissNotificationCenterItemsUseCase by inject()
    private val notificationPublisher: NotificationChannelHelper by inject()

    override fun doWork(): Result = try {
        val enabled = settings.execute(NotificationChannelType.NOTIFICATION_CHANNEL).blockingGet()
        // blockingFirst takes only the first emitted list, so the worker acts on a snapshot
        // instead of waiting for later database changes.
        val items = notificationRepository.execute().blockingFirst()
        if (!enabled) {
            // Notifications are disabled: dismiss every pending item
            notificationDismisser
                .markAsShown(items.mapNotNull { it.id })
                .blockingAwait()
            // Failure is returned even though the dismissal succeeded.
            Result.failure()
        } else if (items.isEmpty()) {
            Result.failure()
        } else {
            items
                .filter { it.shouldShowNotification }
                .forEach { showNotification(it) }
            Result.success()
        }
    } catch (e: RuntimeException) {
        Logger.error(e, "notification center notification worker failed")
        Result.failure()
    } catch (e: InterruptedException) {
        Logger.error(e, "notification center notification worker interrupted")
        Result.failure()
    }

    private fun showNotification(notification: NotificationCenterItem) {
        // All three values must be non-null so that mapNotNull yields exactly three elements for
        // the destructuring below, in the order id, title, message; otherwise the item is skipped.
        if (listOf(notification.id, notification.title, notification.message).all { it != null }) {
            listOf(notification.id, notification.title, notification.message).mapNotNull { it }.let { (id, title, message) ->
                notificationPublisher.postNotification(id.toInt(), buildNotification(id, title, message, notification.link), NotificationChannelType.NOTIFICATION_CHANNEL.channelId, NotificationStrings.NOTIFICATION_TAG)
                // Marking happens after each post, so items posted before a failure stay marked.
                notificationDismisser.markAsShown(listOf(id)).blockingAwait()
            }
        }
    }

    private fun buildNotification(id: String, title: String, message: String?, link: String?): Notification {

        return NotificationCompat.Builder(context, NotificationChannelType.NOTIFICATION_CHANNEL.channelId)
            .setSmallIcon(NotificationIcons.SMALL_ICON)
            .setColor(ContextCompat.getColor(context, ColorResources.notificationColor))
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(context.createDeepLinkPendingIntent(id.toInt(), id, activityClass = NotificationCenterDeepLinkActivity::class.java) {
                // The detail info, including the link, travels to the deep-link activity through
                // the pending intent.
                putActionDataToIntent(NotificationCenterDetailInfo(id, title, message, link, "notification_system_notification_pressed"))
            })
            .build()
    }
}

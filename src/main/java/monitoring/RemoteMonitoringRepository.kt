/*
 * showNotification builds the notification from a LandaRaInfo and posts it through
 * NotificationChannelHelper. The info's id serves both as the notification id and as the
 * PendingIntent request code. Posting again with the same id therefore replaces that activity's
 * notification, and different activities keep separate tap intents. dismissNotification removes
 * one by that same id.
 */
package monitoring

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.deeplink3.NotificationIcons
import app.monitoring.info.LandaRaInfo
import app.rx.createActionIntent
import com.evromex.android.R
import notification.NotificationChannelHelper

/**
 * The system notifications that show a connected device's cooking progress, one per activity id;
 * a tap opens the cooking center.
 */
class RemoteMonitoringRepository(
    private val context: Context,
    private val notificationChannelHelper: NotificationChannelHelper,
) {
    fun showNotification(landaRaInfo: LandaRaInfo) {
        // With no icon on the info, the small icon falls back to NotificationIcons.SMALL_ICON.
        // setOnlyAlertOnce is the inverse of isAlerting, so an update that is not alerting
        // replaces the notification silently.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(landaRaInfo.icon?.iconResId ?: NotificationIcons.SMALL_ICON)
            .setContentTitle(landaRaInfo.primaryInfo)
            .setContentText(landaRaInfo.getInfo(context))
            .setSubText(landaRaInfo.secondaryInfo)
            .setWhen(landaRaInfo.endTimestamp.time)
            .setOnlyAlertOnce(!landaRaInfo.isAlerting())
            // A tap opens the cooking center, the app's screen for cooking progress.
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    landaRaInfo.id,
                    context.createActionIntent("com.garrorio.evromex.ACTION_START_COOKING_CENTER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        // The channel name comes from the cooking_progress_channel string.
        notificationChannelHelper.postNotification(landaRaInfo.id, notification, CHANNEL_ID, R.string.cooking_progress_channel)
    }

    /**
     * id must be the LandaRaInfo id the notification was shown with.
     */
    fun dismissNotification(id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }

    private companion object {
        /**
         * Notifications are posted under this channel id, so changing it moves them to a different
         * channel.
         */
        const val CHANNEL_ID = "remote monitoring"
    }
}

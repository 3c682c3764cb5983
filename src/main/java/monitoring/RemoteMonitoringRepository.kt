package monitoring

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.deeplink3.NotificationIcons
import app.monitoring.info.LandaRaInfo
import com.evromex.android.R
import notification.NotificationChannelHelper

/**
 * The system notifications that show a connected device's cooking progress, one per activity id.
 */
class RemoteMonitoringRepository(
    private val context: Context,
    private val notificationChannelHelper: NotificationChannelHelper,
) {
    fun showNotification(landaRaInfo: LandaRaInfo) {
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(landaRaInfo.icon?.iconResId ?: NotificationIcons.SMALL_ICON)
            .setContentTitle(landaRaInfo.primaryInfo)
            .setContentText(landaRaInfo.getInfo(context))
            .setSubText(landaRaInfo.secondaryInfo)
            .setWhen(landaRaInfo.endTimestamp.time)
            .setOnlyAlertOnce(!landaRaInfo.isAlerting())
            .build()
        notificationChannelHelper.postNotification(landaRaInfo.id, notification, CHANNEL_ID, R.string.cooking_progress_channel)
    }

    fun dismissNotification(id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }

    private companion object {
        const val CHANNEL_ID = "remote monitoring"
    }
}

package recommendations

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.reactivex.rxjava3.core.Single

/** The notification channels the app posts local notifications on. */
enum class NotificationChannel2(val channelId: String) {
    NOTIFICATION_CHANNEL("notifications"),
}

/** Whether notifications are on for the app and the channel has not been switched off. */
class LoadNotificationEnabledStateUseCase(private val context: Context) {
    fun execute(channel: NotificationChannel2): Single<Boolean> = Single.fromCallable {
        val manager = NotificationManagerCompat.from(context)
        manager.areNotificationsEnabled() &&
            manager.getNotificationChannel(channel.channelId)?.importance != NotificationManager.IMPORTANCE_NONE
    }
}

package app.notification

import app.deeplink3.NotificationIcons
import app.deeplink3.NotificationStrings
import com.evromex.android.R
import notification.NotificationSpec

/** The local items the app adds to the notification center itself. */
enum class NotificationType(
    override val titleRes: Int,
    override val textRes: Int,
    override val channelNameRes: Int = NotificationStrings.channelName,
    override val iconRes: Int = NotificationIcons.smallIcon,
) : NotificationSpec {
    WELCOME_ITEM(R.string.notification_welcome_item_title, R.string.notification_welcome_item_text),
    NOTIFICATION_SETUP_ITEM(R.string.notification_setup_item_title, R.string.notification_setup_item_text),
}

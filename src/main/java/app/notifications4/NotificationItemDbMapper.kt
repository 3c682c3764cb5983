/*
 * Converts a NotificationCenterItem into its stored row, using the item's hash code as the row id.
 */
package app.notifications4

import app.notificationcenter.NotificationCenterItem
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb

class NotificationItemDbMapper {

    fun map(notificationCenterItem: NotificationCenterItem): NotificationCenterItemDb {
        // Missing time stamps are stored as 0L, and because shouldShowNotification and wasInvoked
        // are not passed, the row keeps its own defaults for them.
        return NotificationCenterItemDb(
            id = notificationCenterItem.hashCode().toString(),
            title = notificationCenterItem.title,
            message = notificationCenterItem.message,
            link = notificationCenterItem.link,
            type = notificationCenterItem.type,
            addedTimeStamp = notificationCenterItem.addedTimeStamp ?: 0L,
            validUntilInMillis = notificationCenterItem.validUntilInMillis ?: 0L,
        )
    }
}

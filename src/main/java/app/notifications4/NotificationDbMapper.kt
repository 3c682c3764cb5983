/*
 * Converts a stored notification row back into a NotificationCenterItem, copying the id, time
 * stamps, flags and type onto the item after construction.
 */
package app.notifications4

import app.notificationcenter.NotificationCenterItem
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDb

class NotificationDbMapper {

    fun map(dbModel: NotificationCenterItemDb) =
        NotificationCenterItem(dbModel.title, dbModel.message, dbModel.link).apply {
            // Keeping the stored id lets callers delete this item through deleteById.
            this.id = dbModel.id
            this.addedTimeStamp = dbModel.addedTimeStamp
            this.validUntilInMillis = dbModel.validUntilInMillis
            this.shouldShowNotification = dbModel.shouldShowNotification
            this.wasInvoked = dbModel.wasInvoked
            this.type = dbModel.type
        }
}

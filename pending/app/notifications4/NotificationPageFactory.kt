package app.notifications4

import app.notificationcenter.NotificationCenterItem
import jf.c_2

/**
 * Combines the notification list and the Long setting into NotificationCenterData.
 */
internal object NotificationPageFactory : c_2<List<NotificationCenterItem>, Long, NotificationCenterData> {
    override fun a(
        t1: List<NotificationCenterItem>,
        t2: Long
    ): NotificationCenterData {
        return NotificationCenterData(t1, t2)
    }

}

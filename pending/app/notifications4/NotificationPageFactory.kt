package app.notifications4

import app.notificationcenter.NotificationCenterItem
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines the notification list and the Long setting into NotificationCenterData.
 */
internal object NotificationPageFactory : BiFunction<List<NotificationCenterItem>, Long, NotificationCenterData> {
    override fun apply(
        t1: List<NotificationCenterItem>,
        t2: Long
    ): NotificationCenterData {
        return NotificationCenterData(t1, t2)
    }

}

/*
 * Serves as the zipWith combiner in syncNotifications, packing the fetched notification DTOs and
 * the Long from the notification-center setting into one NotificationCenterData.
 */
package app.notifications4

import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDto
import io.reactivex.rxjava3.functions.BiFunction

internal object NotificationPageFactory : BiFunction<List<NotificationCenterItemDto>, Long, NotificationCenterData> {
    override fun apply(
        t1: List<NotificationCenterItemDto>,
        t2: Long
    ): NotificationCenterData {
        return NotificationCenterData(t1, t2)
    }

}

package app.notifications4

import Xg.f_2
import Xg.y_2
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDto
import gf.w_2

internal interface NotificationCenterApi {

    /**
     * Fetches the item list from the given url.
     */
    @f_2
    fun fetchNotificationCenterItems(@y_2 url: String): w_2<List<NotificationCenterItemDto>>
}

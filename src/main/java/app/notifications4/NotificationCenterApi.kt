/*
 * A Retrofit call that fetches notification center DTOs as one list; @GET has no path, so each
 * call passes the full endpoint through @Url.
 */
package app.notifications4

import retrofit2.http.GET
import retrofit2.http.Url
import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDto
import io.reactivex.rxjava3.core.Single

internal interface NotificationCenterApi {

    @GET
    fun fetchNotificationCenterItems(@Url url: String): Single<List<NotificationCenterItemDto>>
}

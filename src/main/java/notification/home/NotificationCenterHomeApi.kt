/*
 * Retrofit endpoint that GETs the notification center home document from a full URL given by the
 * caller, asks for HAL JSON, and emits the parsed links once through an RxJava Single.
 */
package notification.home

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.notificationcenter.NotificationCenterHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface NotificationCenterHomeApi {

    @GET
    @Headers("Accept: application/vnd.example.tmde2.rhd.mobile.hal+json, application/hal+json")
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<NotificationCenterHomeLinksDto>>
}

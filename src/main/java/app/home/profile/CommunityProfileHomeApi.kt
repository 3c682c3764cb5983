/*
 * Retrofit declaration that fetches the community profile home document as a single RxJava result,
 * requesting the HAL JSON media types.
 */
package app.home.profile

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.profile.CommunityProfileHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface CommunityProfileHomeApi {
    @Headers(
        "Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json"
    )
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<CommunityProfileHomeLinksDto>>
}

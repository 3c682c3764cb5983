package app.home.profile

import Xg.GET
import Xg.Headers
import Xg.Url
import com.evromex.android.foundation.data.home.profile.ProfileHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.Single

interface ProfileHomeApi {
    /**
     * Accepts the vendor HAL media type or plain HAL. The request address comes whole from
     * homeUrl.
     */
    @Headers(
        "Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json"
    )
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<ProfileHomeLinksDto>>
}

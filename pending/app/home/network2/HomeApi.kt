package app.home.network2

import Xg.GET
import Xg.Headers
import Xg.Url
import com.evromex.android.foundation.data.home.northfork.NorthforkHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.Single

interface HomeApi {

    /**
     * Prefers the vendor HAL media type, with plain HAL as a fallback.
     */
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun loadHome(@Url homeUrl: String): Single<ScsHomeDto<NorthforkHomeLinksDto>>
}

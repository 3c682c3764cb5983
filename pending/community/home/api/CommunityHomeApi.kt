package community.home.api

import Xg.GET
import Xg.Headers
import Xg.Url
import com.evromex.android.foundation.data.home.community.CommunityIntegrationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import gf.Single

interface CommunityHomeApi {

    /**
     * The full URL is supplied on each call, so there is no fixed path. The vendor HAL type is
     * listed first, with plain HAL as a fallback.
     */
    @GET
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    fun fetchHomeLinks(@Url homeUrl: String): Single<ScsHomeDto<CommunityIntegrationHomeLinksDto>>
}

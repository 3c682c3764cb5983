/*
 * Declares a Retrofit endpoint that fetches community home links from a URL given by the caller,
 * as a one-shot RxJava result.
 */
package community.home.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.community.CommunityIntegrationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface CommunityHomeApi {

    /**
     * With a bare GET and the Url parameter, homeUrl supplies the whole request address; the
     * Accept header asks for HAL JSON types.
     */
    @GET
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    fun fetchHomeLinks(@Url homeUrl: String?): Single<ScsHomeDto<CommunityIntegrationHomeLinksDto>>
}

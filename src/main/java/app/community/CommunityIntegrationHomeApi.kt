package app.community

import com.evromex.android.foundation.data.home.community.CommunityIntegrationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** Loads the home document of the community-integration service. */
interface CommunityIntegrationHomeApi {

    @GET
    fun getCommunityIntegrationHome(@Url homeUrl: String?): Single<ScsHomeDto<CommunityIntegrationHomeLinksDto>>
}

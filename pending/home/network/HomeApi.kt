package home.network

import retrofit.GET
import retrofit.Headers
import retrofit.Url
import com.evromex.android.foundation.data.home.recommendation.RecommendationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import rx.Single

interface HomeApi {

    /**
     * Accepts the vendor-specific HAL type or plain HAL; the caller supplies the full URL.
     */
    @Headers("Accept: application/vnd.example.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<RecommendationHomeLinksDto>>
}

/*
 * Declares a Retrofit endpoint that fetches the home document from a full URL supplied by the
 * caller and returns it as a single RxJava result.
 */
package home.network

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import com.evromex.android.foundation.data.home.recommendation.RecommendationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

interface HomeApi {

    /**
     * The Accept header lists both HAL media types, and the response body is parsed as ScsHomeDto.
     */
    @Headers("Accept: application/vnd.example.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<RecommendationHomeLinksDto>>
}

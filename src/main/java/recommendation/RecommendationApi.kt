/*
 * Retrofit endpoints for home and recommendation data. Every method receives a full URL through
 * @Url, so the call does not depend on a fixed path.
 */
package recommendation

import com.evromex.android.foundation.data.home.foryourecommendation.ForYouRecommendationStripesDto
import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import com.evromex.android.foundation.data.home.recommendation.RecommendationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface RecommendationApi {

    /**
     * The Accept header asks for the HAL media types listed.
     */
    @Headers("Accept: application/vnd.garrorio.tmde2.rhd.mobile.hal+json, application/hal+json")
    @GET
    fun fetchHome(@Url homeUrl: String): Single<ScsHomeDto<RecommendationHomeLinksDto>>

    @GET
    fun fetchForYouStripes(
        @Url homeUrl: String
    ): Single<Response<ForYouRecommendationStripesDto>>


    /**
     * Wrapping the result in Response means an HTTP error status still produces a success value
     * with its status code, instead of failing the Single.
     */
    @GET
    fun fetchRecommendationStripes(
        @Url homeUrl : String
    ) : Single<Response<RecommendationsForStripePositionDto>>
}

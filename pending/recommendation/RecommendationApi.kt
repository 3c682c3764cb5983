package recommendation

import com.evromex.android.foundation.data.home.foryourecommendation.ForYouRecommendationStripesDto
import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import gf.w_2
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface RecommendationApi {

    @GET
    fun fetchForYouStripes(
        @Url homeUrl: String
    ): w_2<Response<ForYouRecommendationStripesDto>>


    @GET
    fun fetchRecommendationStripes(
        @Url homeUrl : String
    ) : w_2<Response<RecommendationsForStripePositionDto>>
}

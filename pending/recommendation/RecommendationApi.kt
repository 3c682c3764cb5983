package recommendation

import com.evromex.android.foundation.data.home.foryourecommendation.ForYouRecommendationStripesDto
import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface RecommendationApi {

    @GET
    fun fetchForYouStripes(
        @Url homeUrl: String
    ): Single<Response<ForYouRecommendationStripesDto>>


    @GET
    fun fetchRecommendationStripes(
        @Url homeUrl : String
    ) : Single<Response<RecommendationsForStripePositionDto>>
}

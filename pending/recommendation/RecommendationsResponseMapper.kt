package recommendation

import Yg.a_2
import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import gf.A_2
import gf.w_2
import jf.k_2
import retrofit2.Response

/**
 * Retrofit leaves body() null for unsuccessful responses, so error statuses also take the
 * no-recommendations branch, along with 204 and 210.
 */
internal object RecommendationsResponseMapper : k_2<Response<RecommendationsForStripePositionDto>, A_2<RecommendationsForStripePositionDto>> {
    override fun apply(t: Response<RecommendationsForStripePositionDto>): A_2<RecommendationsForStripePositionDto> {
        val responseCode = t.code()
        val dto = t.body()

        // These status codes or a missing body mean there are no recommendations
        return if (
            responseCode in listOf(
                204,
                210
            ) || dto == null
        ) {
            a_2.a.a(
                "Got HTTP response $responseCode, did not find any recommendations"
            )
            w_2.o(NoRecommendationsException())
        } else {
            w_2.y(dto)
        }

    }
}

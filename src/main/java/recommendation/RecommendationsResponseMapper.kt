/*
 * Turns a raw stripe response into either its body or an error before extraction.
 */
package recommendation

import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response
import timber.log.Timber

internal object RecommendationsResponseMapper : Function<Response<RecommendationsForStripePositionDto>, SingleSource<RecommendationsForStripePositionDto>> {
    /**
     * Example: status 200 with a body passes through as Single.just. Status 204 or 210 gives a
     * NoRecommendationsException error. In Retrofit, body() is null for any non-2xx status, so
     * error statuses also end up as NoRecommendationsException.
     */
    override fun apply(t: Response<RecommendationsForStripePositionDto>): SingleSource<RecommendationsForStripePositionDto> {
        val responseCode = t.code()
        val dto = t.body()

        // These status codes or a missing body mean there are no recommendations
        return if (
            responseCode in listOf(
                204,
                210
            ) || dto == null
        ) {
            Timber.d(
                "Got HTTP response $responseCode, did not find any recommendations"
            )
            Single.error(NoRecommendationsException())
        } else {
            Single.just(dto)
        }

    }
}

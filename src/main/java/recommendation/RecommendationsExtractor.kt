/*
 * Turns a stripe DTO into domain Recommendations. It throws NoRecommendationsException when the
 * list is null or empty, and RxJava's map delivers that exception as a stream error.
 */
package recommendation

import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import io.reactivex.rxjava3.functions.Function
import recommender.Recommendation
import timber.log.Timber

internal class RecommendationsExtractor(
    private val homeRecommendationRepository: HomeRecommendationRepository,
) : Function<RecommendationsForStripePositionDto, List<Recommendation>> {

    override fun apply(t: RecommendationsForStripePositionDto): List<Recommendation> {
        if (
            t
                .run { recommendations }
                .isNullOrEmpty()
        ) {
            Timber.d(
                "Empty response body, did not find any recommendations"
            )
            throw NoRecommendationsException()
        }

        // Mapping uses the repository's mapper. The check above means recommendations is non-null
        // when it reaches the !! below.
        return homeRecommendationRepository.mapper
            .map(
                dataModel = t.run { recommendations }!!
            )
    }
}

package recommendation

import Yg.a_2
import com.evromex.android.foundation.data.recommender.RecommendationsForStripePositionDto
import jf.k_2
import recommender.Recommendation

internal class RecommendationsExtractor(
    private val homeRecommendationRepository: HomeRecommendationRepository,
) : k_2<RecommendationsForStripePositionDto, List<Recommendation>> {

    /**
     * A null or empty list throws NoRecommendationsException, so this path never returns an empty
     * list.
     */
    override fun apply(t: RecommendationsForStripePositionDto): List<Recommendation> {
        if (
            t
                .run { recommendations }
                .isNullOrEmpty()
        ) {
            a_2.a.a(
                "Empty response body, did not find any recommendations"
            )
            throw NoRecommendationsException()
        }

        return homeRecommendationRepository.mapper
            .map(
                dataModel = t.run { recommendations }
            )
    }
}

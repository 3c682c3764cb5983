/*
 * Loads recommendations in three steps. It fetches the home document, reads a recommendation URL
 * from its links, and asks RecommendationApi for the stripe at position 0.
 * RecommendationsResponseMapper turns an empty or bodiless HTTP response into a
 * NoRecommendationsException error. RecommendationsExtractor then maps the DTOs through this
 * class's mapper.
 */
package recommendation

import com.evromex.android.foundation.data.home.recommendation.RecommendationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder
import recommender.Recommendation
import recommender.RecommendationSource

/**
 * mapper is internal so that RecommendationsExtractor, which is given this instance, can reach it.
 */
class HomeRecommendationRepository(
    private val api: RecommendationApi,
    private val homeRepository: HomeRepository,
    internal val mapper: RecommendationMapper
) : RecommendationSource {

    /**
     * The cast assumes the home links are RecommendationHomeLinksDto. Any other links type throws
     * a ClassCastException, which the Single delivers as an error.
     */
    override fun fetchRecommendations(): Single<List<Recommendation>> {
        return homeRepository
            .getHome()
            .flatMap { rootHomeDto: ScsHomeDto<*> ->
                val recommendationUrl =
                    (rootHomeDto.links as RecommendationHomeLinksDto)
                        .run { recommenderStripePosition }

                api
                    .fetchRecommendationStripes(
                        homeUrl = ImageSignatureUrlBuilder.buildUrl(
                            recommendationUrl,
                            mapOf("stripePosition" to 0)
                        )
                    )
                    .flatMap(
                        RecommendationsResponseMapper
                    )
                    .map(
                        RecommendationsExtractor(this)
                    )
            }
    }
}

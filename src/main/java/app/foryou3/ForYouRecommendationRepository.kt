/*
 * Loads recipe recommendation stripes in two chained requests: the home response supplies a link
 * that becomes a signed url, and the recommendation api is then called with that url. checkBody
 * turns status 204, status 210 or a missing body into a NoRecommendationsException error. A body
 * whose stripes are null or empty is rejected the same way before the mapper converts it.
 */
package app.foryou3

import app.foryou4.ForYouRecommendationSource
import app.foryou4.ForYouStripeList
import homerepository.HomeRepository
import app.home.foryou.ForYouStripesMapper
import app.links.ImageSignatureUrlBuilder
import app.logging.Logger
import retrofit2.Response
import com.evromex.android.foundation.data.home.foryourecommendation.ForYouRecommendationStripesDto
import com.evromex.android.foundation.data.home.recommendation.RecommendationHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import recommendation.NoRecommendationsException
import recommendation.RecommendationApi

/**
 * Handles recommended recipe retrieval.
 */
internal class ForYouRecommendationRepository(
    private val api: RecommendationApi,
    private val homeRepository: HomeRepository,
    private val mapper: ForYouStripesMapper,
) : ForYouRecommendationSource {

    /**
     * Fetches recommendations from the api, needing first the url from a link of the home response.
     *
     * @return if recommendations are available, a [ForYouStripeList] otherwise [NoRecommendationsException]
     */
    override fun fetchRecommendations(): Single<ForYouStripeList> =
        homeRepository.getHome()
            .flatMap { rootHomeDto ->
                val url = ImageSignatureUrlBuilder.build((rootHomeDto.links as RecommendationHomeLinksDto).forYouRecommendation)
                // This call runs only after getHome emits, so a failing home request ends the
                // chain without contacting the recommendation endpoint.
                api.fetchForYouStripes(url)
                    .flatMap { checkBody(it) }
                    .map {
                        if (it.stripes.isNullOrEmpty()) {
                            Logger.log("Empty response body, did not find any recommendations")
                            // RxJava turns an exception thrown inside map into an error of the
                            // Single, so callers get the same exception type as for the status
                            // checks.
                            throw NoRecommendationsException()
                        }
                        mapper.map(it)
                    }
            }

    private fun checkBody(
        response: Response<ForYouRecommendationStripesDto>
    ): Single<ForYouRecommendationStripesDto> {
        val httpCode = response.code()
        val body = response.body()
        // For example, a 200 response with a body passes, while a 210 response counts as having no
        // recommendations even when it has a body.
        return if (
            httpCode != HTTP_NO_CONTENT &&
            httpCode != HTTP_NO_RECOMMENDATIONS &&
            body != null
        ) {
            Single.just(body)
        } else {
            Logger.log("Got HTTP response $httpCode, did not find any recommendations")
            Single.error(NoRecommendationsException())
        }
    }

    private companion object {
        private const val HTTP_NO_CONTENT = 204
        private const val HTTP_NO_RECOMMENDATIONS = 210
    }
}

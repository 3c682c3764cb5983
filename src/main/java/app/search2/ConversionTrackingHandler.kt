/*
 * Sends a conversion event only when the search parameters carry a query id, a user id and an
 * index name and the stored tracking preference is on. Every other case completes at once without
 * calling the conversion repository, so callers can fire this for any click.
 */
package app.search2

import io.reactivex.rxjava3.core.Completable
import app.articles.ArticleApi
import usecase.ConversionTrackingUseCase

class ConversionTrackingHandler(
    private val conversionTrackingRepository: ConversionTrackingRepository,
    private val trackingPreferenceRepository: ArticleApi
) : ConversionTrackingUseCase {

    override fun trackConversion(
        eventName: String,
        parameters: Map<String, String>,
        recipeId: String
    ): Completable =
        if (parameters.containsKey(KEY_QUERY_ID)
            && parameters.containsKey(KEY_USER_ID)
            && parameters.containsKey(KEY_INDEX_NAME)
        ) {
            // An error while reading the preference is not caught here and fails the returned
            // Completable.
            trackingPreferenceRepository.getTrackingEnabledOnce().flatMapCompletable { trackingEnabled ->
                if (trackingEnabled) {
                    conversionTrackingRepository.trackConversion(
                        parameters.getValue(KEY_QUERY_ID),
                        parameters.getValue(KEY_USER_ID),
                        parameters.getValue(KEY_INDEX_NAME),
                        recipeId,
                        eventName
                    )
                } else {
                    Completable.complete()
                }
            }
        } else {
            // One missing key also skips the preference read. For example, a map with only queryId
            // and userId completes without tracking.
            Completable.complete()
        }

    companion object {
        private const val KEY_QUERY_ID = "queryId"
        private const val KEY_USER_ID = "userId"
        private const val KEY_INDEX_NAME = "indexName"
    }
}

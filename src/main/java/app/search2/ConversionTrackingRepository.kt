package app.search2

import io.reactivex.rxjava3.core.Completable

/** Reports to the search service that a recipe found by a search was acted on. */
interface ConversionTrackingRepository {
    fun trackConversion(queryId: String, userId: String, indexName: String, recipeId: String, eventName: String): Completable
}

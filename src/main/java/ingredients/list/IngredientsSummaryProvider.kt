/*
 * Wraps RecommendationViewModelMapper.mapToSummary in a Single, so the summary is built with the
 * held context only on subscription.
 */
package ingredients.list

import android.content.Context
import recommendation.mapper.RecommendationViewModelMapper
import io.reactivex.rxjava3.core.Single

class IngredientsSummaryProvider(private val context: Context) {

    fun <T : Any> createSummary(items: List<T>): Single<String> {
        return Single.fromCallable { RecommendationViewModelMapper.mapToSummary(items, context) }
    }
}

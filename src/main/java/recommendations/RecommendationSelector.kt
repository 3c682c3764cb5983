package recommendations

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import recommender.RecommendationStatusStore

/** Picks the first recommended recipe not yet sent; once all were sent, the record starts over. */
class RecommendationSelector(private val store: RecommendationStatusStore) {
    fun select(recipeIds: List<String>): Single<String> =
        store.observeSeenRecipeIds().flatMap { seen ->
            val unseen = recipeIds.firstOrNull { it !in seen }
            if (unseen != null) Single.just(unseen) else store.clearSeenRecipes().andThen(Single.just(recipeIds.first()))
        }
}

/** Records a recipe as sent, so the selector passes it over next time. */
class RecommendationMarker(private val store: RecommendationStatusStore) {
    fun markRecommendationSent(recipeId: String): Completable = store.addSeenRecipe(recipeId)
}

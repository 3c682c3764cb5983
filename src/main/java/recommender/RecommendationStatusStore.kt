package recommender

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Which recommended recipes were already sent as a notification, and the debug fuzziness flag. */
interface RecommendationStatusStore {
    fun clearSeenRecipes(): Completable

    fun addSeenRecipe(recipeId: String): Completable

    fun observeFuzziness(): Single<Boolean>

    fun observeSeenRecipeIds(): Single<List<String>>

    fun setRemoveNotificationFuzziness(enabled: Boolean): Completable
}

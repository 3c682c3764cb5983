package recipe.recentlyviewed

import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The recently viewed recipes, kept on the device as one collection. */
interface RecentlyViewedRepository {
    fun observeRecentlyViewed(): Flowable<List<RecipeCollection>>

    fun setOfflineAvailable(isAvailable: Boolean): Completable

    fun searchRecentlyViewed(searchText: String): Flowable<List<app.recipes.Recipe>>
}

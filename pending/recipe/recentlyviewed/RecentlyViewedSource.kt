package recipe.recentlyviewed

import io.reactivex.rxjava3.core.Flowable
import recipe.model.RecentlyViewedRecipe

class RecentlyViewedSource(private val repository: RecentlyViewedRepository) {
    /**
     * Hands out the repository's Flowable as is, with no filtering or mapping.
     */
    fun getRecentlyViewed(): Flowable<List<RecentlyViewedRecipe>> = repository.getRecentlyViewedList()
}

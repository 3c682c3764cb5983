/*
 * Records a recipe as recently viewed. It reads the current list once from the repository, then
 * saves the recipe. Only when the id is new and the list is at recentLimit does it also delete the
 * list's last entry, so each call removes at most one entry.
 */
package recipe.recentlyviewed

import domain.RecentlyViewedRecorderContract
import io.reactivex.rxjava3.core.Completable
import app.recipes.Recipe

class RecentlyViewedRecorder(
        private val repository: RecentlyViewedRepository,
        private val recentLimit: Int
) : RecentlyViewedRecorderContract {

    override fun addToRecentlyViewed(id: String, title: String, image: String?): Completable {
        val recipe = Recipe(id, title, image, "")

        // firstOrError takes only the list present at subscription; a stream that completes empty
        // gives an error instead.
        return repository.getRecentlyViewedList().firstOrError().flatMapCompletable { recentlyViewedList ->
            for (selectedRecentlyViewed in recentlyViewedList) {
                // A repeat view of a listed id is saved again with no deletion, so it never evicts
                // another entry.
                if (selectedRecentlyViewed.getId() == recipe.getId()) {
                    return@flatMapCompletable repository.saveRecentlyViewed(recipe)
                }
            }

            // When the list is full, the last entry is removed after saving the new one
            if (recentlyViewedList.size >= recentLimit) {
                return@flatMapCompletable repository.saveRecentlyViewed(recipe)
                        .andThen(repository.deleteRecentlyViewed(recentlyViewedList.last().getId()))
            } else {
                return@flatMapCompletable repository.saveRecentlyViewed(recipe)
            }
        }
    }
}

package recipe.recentlyviewed

import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Flowable
import java.util.Optional

class RecentlyViewedSource(private val repository: RecentlyViewedRepository) {
    /**
     * The repository's one recently viewed collection, or empty while it holds none.
     */
    fun observe(): Flowable<Optional<RecipeCollection>> = repository.observeRecentlyViewed().map { Optional.ofNullable(it.firstOrNull()) }
}

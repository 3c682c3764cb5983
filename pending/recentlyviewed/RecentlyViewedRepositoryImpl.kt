package recentlyviewed

import app.realm.RealmRepository
import app.recipes.Recipe
import app.recipes.RecipeCollection
import com.google.common.collect.ImmutableList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import app.logging.Logger
import recipe.recentlyviewed.RecentlyViewedRepository

/**
 * Concrete implementation of the interface for recently viewed recipes
 */
class RecentlyViewedRepositoryImpl(
    private val recentlyViewedDbDataSource: RecentlyViewedDbDataSource,
) : RecentlyViewedRepository, RealmRepository {

    /**
     * Emits the first collection's isOfflineAvailable from the first list only. Any failure
     * becomes false, including a database error or an empty stream.
     */
    override fun isFirstRecipeFlagged(): Single<Boolean> =
        getRecentlyViewed()
            .map(FirstItemFlagMapper::firstItemFlag)
            .firstOrError()
            .onErrorReturn { false }

    /**
     *  Removes all recently viewed recipes
     */
    override fun clear(): Completable = recentlyViewedDbDataSource.clear()

    /**
     * Removes recipe with the given id from the list
     */
    override fun removeRecipe(recipeId: String): Completable = recentlyViewedDbDataSource.removeRecipe(recipeId)

    /**
     * An empty stored list is never emitted. A "recently viewed" collection is inserted first, and
     * only once the insert completes is a list holding just that collection emitted. If the insert
     * fails, the error flows downstream.
     */
    override fun getRecentlyViewed(): Flowable<List<RecipeCollection>> = recentlyViewedDbDataSource.all.flatMap { recentlyViewed ->
        if (recentlyViewed.isEmpty()) {
            Logger.log("creating empty recently viewed collection")
            val recentlyViewedCollection = RecipeCollection(
                "recently viewed",
                RecipeCollection.CollectionType.RECENTLY_VIEWED,
                "",
                "",
                "",
                false,
                Date(0)
            )

            // The stored list is empty here, so the result holds only the new collection.
            val collections = recentlyViewed.toMutableList()
            collections.add(recentlyViewedCollection)

            recentlyViewedDbDataSource.insertCollection(recentlyViewedCollection)
                .toSingle { ImmutableList.copyOf(collections) }
                .toFlowable()
        } else {
            Flowable.just(recentlyViewed)
        }
    }

    /**
     *  Add a new recipe to the recently viewed collection.
     *
     *  @param recipe          The recipe to be added to the recently viewed collection.
     */
    override fun addRecipe(recipe: Recipe): Completable = recentlyViewedDbDataSource.addRecipe(recipe)

    /**
     * Returns the collections that match the search text
     * @param       searchText the search text to use
     * @return      the matching collections
     */
    override fun searchRecipes(searchText: String) =
        recentlyViewedDbDataSource.searchRecipes(searchText)

    /**
     * Enable or disable view recipe history
     *
     * @param       enabled true to enable, false to disable
     */
    override fun setRecentlyViewedEnabled(enabled: Boolean) =
        recentlyViewedDbDataSource.setEnabled(enabled).onErrorComplete()

    /**
     * Throws on an empty list, which isFirstRecipeFlagged turns into false.
     */
    private object FirstItemFlagMapper {
        fun firstItemFlag(collectionList: List<RecipeCollection>): Boolean = collectionList[0].isOfflineAvailable
    }
}

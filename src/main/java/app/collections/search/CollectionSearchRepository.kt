/*
 * Searches recipes by text and returns them as one deduplicated collection. When only recently
 * viewed items are wanted, that single source is used. Otherwise bookmarks, created collections,
 * saved collections and recently viewed results are zipped and concatenated by RecipeMerger.
 * RecipeDeduplicator then keeps the first recipe per id and wraps the survivors in a single
 * RecipeCollection.
 */
package app.collections.search

import app.myrecipes.repository.BookmarkRepository
import app.data.SavedCollectionRepository
import app.recipes.CollectionFactory
import app.recipes.Recipe
import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4
import recipe.collection.usecase.CollectionRepository
import recipe.recentlyviewed.RecentlyViewedRepository

class CollectionSearchRepository(
    private val savedCollectionRepository: SavedCollectionRepository,
    private val createdCollectionRepository: CollectionRepository,
    private val bookmarkRepository:BookmarkRepository,
    private val recentlyViewedRepository: RecentlyViewedRepository
) {

    private fun loadCollections(searchText:String,onlyRecentlyViewedSearch: Boolean): Flowable<List<Recipe>>{
        return if(onlyRecentlyViewedSearch) {
            recentlyViewedRepository.searchRecentlyViewed(searchText)
        }else {
            // Zip waits until every one of the four sources has emitted and pairs their n-th
            // emissions, so a source that has not emitted yet holds back the merged result.
            Flowable.zip<List<Recipe>, List<Recipe>, List<Recipe>, List<Recipe>, List<Recipe>>(
                    bookmarkRepository.searchBookmarks(searchText),
                    createdCollectionRepository.searchCollections(searchText),
                    savedCollectionRepository.searchManagedCollections(searchText),
                    recentlyViewedRepository.searchRecentlyViewed(searchText), RecipeMerger)
        }
    }

    fun search(
        searchText: String,
        onlyRecentlyViewedSearch: Boolean
    ): Flowable<List<RecipeCollection>> {
        // The emitted list always holds exactly one RecipeCollection, even when no recipe matched.
        return loadCollections(searchText, onlyRecentlyViewedSearch).map(RecipeDeduplicator)
    }

    private object RecipeMerger : Function4<List<Recipe>, List<Recipe>, List<Recipe>, List<Recipe>, List<Recipe>> {
        override fun apply(
            bookmarkRecipes: List<Recipe>,
            createdRecipes: List<Recipe>,
            savedRecipes: List<Recipe>,
            recentlyRecipes: List<Recipe>
        ): List<Recipe> = mergeRecipes(bookmarkRecipes, createdRecipes, savedRecipes, recentlyRecipes)

        /**
         * Order matters for deduplication: bookmarks come before created, then saved, then
         * recently viewed, so a recipe found in several sources keeps its bookmark copy.
         */
        private fun mergeRecipes(t1: List<Recipe>, t2: List<Recipe>, t3: List<Recipe>, t4: List<Recipe>): List<Recipe> =
            listOf(t1, t2, t3, t4).flatten()
    }

    private object RecipeDeduplicator: Function<List<Recipe>,List<RecipeCollection>> {
        override fun apply(recipes: List<Recipe>): List<RecipeCollection> = deduplicate(recipes)

        // Keeps only the first recipe seen for each id
        private fun deduplicate(recipes: List<Recipe>): List<RecipeCollection> {
            val collection: RecipeCollection = CollectionFactory.create()
            // A fresh set for each emission, so ids are never carried over between emissions.
            val ids = HashSet<Any>()
            // HashSet.add returns false for an id already present, so for ids [5, 7, 5] only the
            // first 5 and the 7 pass the filter.
            recipes.filter { ids.add(it.id) }.forEach { collection.add(it) }
            return listOf(collection)
        }
    }
}

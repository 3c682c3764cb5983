/*
 * Returns a Flowable of recipe-collection lists from one of four repositories, picked by the
 * optional type string. Without a recognised type, two fixed ids select bookmarks or recently
 * viewed. Any other id is read from the created-collection repository, and the saved-collection
 * repository takes over if that stream errors. Single-collection sources are wrapped in a
 * one-element list so every branch has the same return type.
 */
package app.collections.usecase

import bookmarks.BookmarkRepository
import recipe.collection.usecase.CollectionRepository
import io.reactivex.rxjava3.core.Flowable
import recipe.recentlyviewed.RecentlyViewedRepository
import app.data.SavedCollectionRepository
import app.recipes.RecipeCollection

class CollectionFlowProvider(
    private val savedCollectionRepository: SavedCollectionRepository,
    private val createdCollectionRepository: CollectionRepository,
    private val bookmarkRepository: BookmarkRepository,
    private val recentlyViewedRepository: RecentlyViewedRepository
) {
    /**
     * forceRefresh reaches every source except recently viewed. Example: a null type and id "abc"
     * subscribe to the created repository's stream for "abc"; on error, the saved repository's
     * stream for "abc" continues in its place. The fallback Flowable is built when this method
     * runs, not when the error occurs.
     */
    fun observeCollection(
        collectionId: String,
        type: String? = null,
        forceRefresh: Boolean = false
    ): Flowable<List<RecipeCollection>> = when (type) {
        "COLLECTION_LIST" -> savedCollectionRepository.getCollection(collectionId, forceRefresh).map { listOf(it) }
        "BOOKMARK" -> bookmarkRepository.loadBookmarks(forceRefresh)
        "RECENTLY_VIEWED" -> recentlyViewedRepository.observeRecentlyViewed()
        "MANAGED" -> savedCollectionRepository.getCollection(collectionId, forceRefresh).map { listOf(it) }
        "CUSTOM" -> createdCollectionRepository.getCollection(collectionId, forceRefresh).map { listOf(it) }
        else -> {
            // No known type: resolve the source from the collection id
            when {
                collectionId == "bookmarks" -> bookmarkRepository.loadBookmarks(forceRefresh)
                collectionId == "recently viewed" -> recentlyViewedRepository.observeRecentlyViewed()
                else -> createdCollectionRepository
                    .getCollection(collectionId, forceRefresh).map { listOf(it) }
                    .onErrorResumeWith(savedCollectionRepository.getCollection(collectionId, forceRefresh).map { listOf(it) })
            }
        }
    }
}

package app.collections.usecase

import bookmarks.BookmarkRepository
import recipe.collection.usecase.CollectionRepository
import gf.b_2
import recipe.recentlyviewed.RecentlyViewedRepository

class CollectionFlowSelector(
    private val createdCollectionRepository: CollectionRepository,
    private val bookmarkRepository: BookmarkRepository,
    private val recentlyViewedRepository: RecentlyViewedRepository
) {
    /**
     * Uses the same id checks as CollectionFlowProvider's fallback, but with no type, so the saved
     * collection repository is never used here.
     */
    fun selectFlow(collectionId: String, forceRefresh: Boolean): b_2 {
        return when {
            collectionId == "bookmarks" -> {
                bookmarkRepository.loadBookmarks(forceRefresh)
            }
            collectionId == "recently viewed" -> {
                // forceRefresh reaches recently viewed here, unlike on the observe path.
                recentlyViewedRepository.loadRecentlyViewed(forceRefresh)
            }
            else -> {
                createdCollectionRepository.loadCollection(collectionId, forceRefresh)
            }
        }
    }
}

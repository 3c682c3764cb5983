package app.collections.usecase

import bookmarks.BookmarkRepository
import recipe.collection.usecase.CollectionRepository
import io.reactivex.rxjava3.core.Completable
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
    fun selectFlow(collectionId: String, forceRefresh: Boolean): Completable {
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

/*
 * Maps a collection id to the Completable that updates that collection's offline availability. The
 * ids "bookmarks" and "recently viewed" go to their own repositories, and any other id goes to the
 * created-collection repository together with the id.
 */
package app.collections.usecase

import bookmarks.BookmarkRepository
import app.collection.repository.CollectionRepository
import io.reactivex.rxjava3.core.Completable
import recipe.recentlyviewed.RecentlyViewedRepository

class CollectionFlowSelector(
    private val createdCollectionRepository: CollectionRepository,
    private val bookmarkRepository: BookmarkRepository,
    private val recentlyViewedRepository: RecentlyViewedRepository
) {
    /**
     * The boolean is passed on unchanged as each repository's single flag argument.
     */
    fun selectFlow(collectionId: String, forceRefresh: Boolean): Completable {
        return when {
            collectionId == "bookmarks" -> {
                bookmarkRepository.updateOfflineAvailable(forceRefresh)
            }
            collectionId == "recently viewed" -> {
                recentlyViewedRepository.setOfflineAvailable(forceRefresh)
            }
            else -> {
                createdCollectionRepository.updateOfflineAvailability(collectionId, forceRefresh)
            }
        }
    }
}

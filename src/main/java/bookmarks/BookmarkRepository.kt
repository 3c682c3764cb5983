/*
 * Keeps the user's bookmarks in step between the remote recipes API and the local bookmark store.
 * Every network call first reads the home document to get the bookmark endpoint URL, and casts its
 * links to OrganizeHomeLinksDto. A full sync fetches every page, keeps only valid bookmarks,
 * merges the pages into one collection and replaces the stored collection with it. Adding or
 * removing a bookmark changes the local store only after the server returns non-null content.
 * Reads always come from the local store.
 */
package bookmarks

import homerepository.HomeRepository
import app.links.buildUrl
import app.myrecipes.loadAllPages
import app.myrecipes.mapToCollection
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.mapping.BookmarkListMapper
import app.recipes.CollectionFactory
import app.recipes.Recipe
import app.recipes.RecipeCollection
import app.validation.filterValidBookmarks
import com.evromex.android.foundation.data.home.organize.OrganizeHomeLinksDto
import com.evromex.android.myrecipes.data.models.BookmarkRequestDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class BookmarkRepository(
    private val bookmarksDtoToCollectionMapper: BookmarkListMapper,
    private val bookmarksDbDataSource: BookmarkDbDataSource,
    private val api: MyRecipesApi,
    private val homeRepository: HomeRepository
) : app.myrecipes.repository.BookmarkRepository {

    /**
     * The sync needs at least one page from the server, because reduce folds every later page into
     * the first collection.
     */
    private fun syncAllBookmarks(): Completable {
        return homeRepository.getHome()
            .flatMapCompletable { home ->
                val url = (home.links as OrganizeHomeLinksDto).organizeApiBookmark.buildUrl()
                // Each further page is requested as the base URL with "?page=n" appended. Each
                // page's valid bookmarks are wrapped in a one-element list before mapping, so
                // every page yields one collection.
                api.getBookmarks(url).loadAllPages { page ->
                        api.getBookmarks("$url?page=$page")
                    }.mapToCollection(
                    { listOf(filterValidBookmarks(it.bookmarks)) },
                    bookmarksDtoToCollectionMapper,
                ).map { bookmarkCollections ->
                    // merge all pages into the first collection
                    bookmarkCollections.reduce { acc, bookmarkCollection ->
                        acc.apply { addAll(bookmarkCollection) }
                    }
                }.flatMapCompletable { bookmarkCollection: RecipeCollection ->
                    saveBookmarks(bookmarkCollection)
                }
            }
    }


    private fun saveBookmarks(bookmarks: RecipeCollection): Completable {
        return bookmarksDbDataSource.replaceBookmarks(bookmarks)
    }

    override fun clearBookmarks(): Completable {
        return bookmarksDbDataSource.clear()
    }

    /**
     * The recipe saved locally is built from the server's response content, not from recipeId
     * alone. That way the stored copy holds whatever the server returned for the bookmark.
     */
    override fun addBookmark(recipeId: String): Completable {
        return homeRepository.getHome().flatMapCompletable { home ->
            api
                .addBookmark(
                    url = (home.links as OrganizeHomeLinksDto).organizeApiBookmark.buildUrl(),
                    body = BookmarkRequestDto(id = recipeId)
                )
                .map { response ->
                    if (response.content == null) {
                        // An exception thrown inside map becomes the stream's error. The local
                        // save below then never runs, and the returned Completable fails.
                        throw Exception("invalid response")
                    }
                    response
                }.flatMapCompletable { response ->
                    bookmarksDbDataSource.saveRecipe(
                        bookmarksDtoToCollectionMapper.toBookmarkCollection(listOf(response.content!!))[0]
                    )
                }
        }
    }

    override fun loadBookmarks(sync: Boolean): Flowable<List<RecipeCollection>> {
        // With sync on, the local Flowable is subscribed only after the full sync completes. If
        // the sync fails, the caller gets the error and no local data.
        return if (sync) {
            syncAllBookmarks()
                .andThen(loadBookmarks(false))
        } else {
            bookmarksDbDataSource
                .getCollections()
                .map {
                    // When nothing is stored, the caller gets a list holding one freshly created
                    // BOOKMARK collection, so it always receives at least one collection.
                    if (it.isEmpty()) {
                        mutableListOf(CollectionFactory.create(RecipeCollection.CollectionType.BOOKMARK))
                    } else {
                        it
                    }
                }
        }
    }

    override fun searchBookmarks(searchText: String): Flowable<List<Recipe>> {
        return bookmarksDbDataSource.searchBookmarks(searchText)
    }

    override fun updateOfflineAvailable(offlineAvailable: Boolean): Completable {
        // Errors from the local update are swallowed, so this always completes.
        return bookmarksDbDataSource.updateOfflineAvailable(offlineAvailable).onErrorComplete()
    }

    override fun removeBookmark(recipeId: String): Completable {
        return homeRepository.getHome()
            .flatMapCompletable { home ->
                api
                    .removeBookmark(
                        url = (home.links as OrganizeHomeLinksDto).organizeApiBookmark.buildUrl(),
                        body = BookmarkRequestDto(id = recipeId)
                    )
                    .map { response ->
                        if (response.content == null) {
                            throw Exception("invalid response")
                        }
                        response
                    }.flatMapCompletable {
                        // Removal is by the requested recipeId, and only after the server has
                        // confirmed with non-null content.
                        bookmarksDbDataSource.removeRecipe(recipeId = recipeId)
                    }
            }

    }

}

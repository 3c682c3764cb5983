/*
 * Starts a local backend before each test and stops it after. Resolves the action handlers and the
 * bookmark repository from Koin and dispatches one action twice through an ActionDispatcher. Each
 * dispatch is awaited before the server's bookmark map and the repository's list are checked. The
 * first dispatch must add the bookmark, and the second, with the same id, must remove it.
 */
package app.myrecipes

import org.robolectric.RuntimeEnvironment
import app.di.modules.ActionDispatcher
import app.di.modules.toDetailId
import app.myrecipes.repository.BookmarkRepository
import backend.AppBackend
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The bookmark action, sent through the app's action handlers, sets and clears a bookmark that shows under saved. */
@RunWith(RobolectricTestRunner::class)
class BookmarkActionTest {

    /**
     * Reassigned in setUp for each test; its bookmark map is what the assertions read.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theBookmarkActionTogglesABookmarkShownUnderSaved() {
        // Koin returns the qualified list untyped, and the cast takes every element to be an
        // ActionHandler.
        @Suppress("UNCHECKED_CAST")
        val handlers = KoinJavaComponent.get<List<*>>(List::class.java, named("action handlers")) as List<ActionDispatcher.ActionHandler>
        val dispatcher = ActionDispatcher(handlers, RuntimeEnvironment.getApplication())
        val bookmarks = KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java)

        // The bookmarks list as the my-recipes sync stores it after sign-in.
        bookmarks.loadBookmarks(true).blockingFirst()
        dispatcher.dispatch("com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK", "sample-tomato-soup".toDetailId()).blockingAwait()
        // The server's map is keyed by recipe id, so this one key means exactly one bookmark was
        // stored.
        assertEquals(setOf("sample-tomato-soup"), server.myRecipes.bookmarks.keys)
        // The first emission must hold exactly one element, itself a list of bookmarks whose
        // titles are compared.
        assertEquals(listOf("Tomato soup"), bookmarks.loadBookmarks(true).blockingFirst().single().map { it.title })

        // Same action and id again: the handler toggles, so this removes what the first dispatch
        // added.
        dispatcher.dispatch("com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK", "sample-tomato-soup".toDetailId()).blockingAwait()
        assertTrue(server.myRecipes.bookmarks.isEmpty())
        // Only the absence of the id is checked here, not that the list is empty.
        assertTrue(bookmarks.loadBookmarks(false).blockingFirst().single().none { it.id == "sample-tomato-soup" })
    }
}

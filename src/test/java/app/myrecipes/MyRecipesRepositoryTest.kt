package app.myrecipes

import app.data.SavedCollectionRepository
import app.myrecipes.repository.BookmarkRepository
import backend.AppBackend
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import recipe.collection.usecase.CollectionRepository
import recipe.collection.usecase.CreateCollectionWithRecipes
import recipe.collection.usecase.RenameCollection

/** Collections and bookmarks against the organize service stand-in, through the app's Koin. */
@RunWith(RobolectricTestRunner::class)
class MyRecipesRepositoryTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun createsRenamesFillsAndDeletesACollectionThatTheServerKeeps() {
        server.myRecipes.putRecipe("r1", "Lentil soup")
        server.myRecipes.putRecipe("r2", "Apple pie")
        val repository = KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java)

        KoinJavaComponent.get<CreateCollectionWithRecipes>(CreateCollectionWithRecipes::class.java)
            .createCollectionWithRecipes("Soups", listOf("r1")).blockingAwait()
        val stored = server.myRecipes.customLists.values.single()
        assertEquals(listOf("r1"), stored.recipeIds)

        KoinJavaComponent.get<RenameCollection>(RenameCollection::class.java).renameCollection(stored.id, "Winter").blockingAwait()
        repository.addRecipesToCollection(stored.id, listOf("r2")).blockingAwait()
        val listed = repository.observeCustomCollections(true).blockingFirst().single()
        assertEquals("Winter", listed.title)
        assertEquals(listOf("Lentil soup", "Apple pie"), listed.map { it.title })

        repository.deleteCollection(stored.id).blockingAwait()
        assertTrue(server.myRecipes.customLists.isEmpty())
        assertTrue(repository.observeCustomCollections(true).blockingFirst().isEmpty())
    }

    @Test
    fun aBookmarkSetShowsUnderSaved() {
        server.myRecipes.putRecipe("r3", "Green curry")
        val bookmarks = KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java)
        bookmarks.loadBookmarks(true).blockingFirst()

        bookmarks.addBookmark("r3").blockingAwait()

        assertEquals(setOf("r3"), server.myRecipes.bookmarks.keys)
        assertEquals(listOf("Green curry"), bookmarks.loadBookmarks(true).blockingFirst().single().map { it.title })
    }

    @Test
    fun managedCollectionsListAndDeleteAgainstTheServer() {
        server.myRecipes.putRecipe("r4", "Bread")
        val published = server.myRecipes.putManagedList("Baking", listOf("r4"))
        val saved = KoinJavaComponent.get<SavedCollectionRepository>(SavedCollectionRepository::class.java)

        val listed = saved.getManagedCollections(true).blockingFirst().single()
        assertEquals("Baking", listed.title)
        assertEquals(listOf("Bread"), saved.getCollection(published.id, true).blockingFirst().map { it.title })

        saved.deleteCustomList(published.id).blockingAwait()
        assertTrue(server.myRecipes.managedLists.isEmpty())
        assertTrue(saved.getManagedCollections(false).blockingFirst().isEmpty())
    }
}

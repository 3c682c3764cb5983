/*
 * Publishes one managed list on the local backend. Through the Koin-resolved
 * SavedCollectionRepository, it checks that the list is listed with its title and recipe. It then
 * checks that deleting the list empties both the server's lists and the repository's result. The
 * deletion is awaited before either check.
 */
package app.myrecipes

import app.data.SavedCollectionRepository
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
    fun managedCollectionsListAndDeleteAgainstTheServer() {
        server.recipeDetails.recipes["r4"] = mapOf("id" to "r4", "title" to "Bread")
        // putManagedList returns the stored list, and its id is the key used for the later lookup
        // and delete.
        val published = server.myRecipes.putManagedList("Baking", listOf("r4"))
        val saved = KoinJavaComponent.get<SavedCollectionRepository>(SavedCollectionRepository::class.java)

        // single() fails unless the server holds exactly this one managed collection.
        val listed = saved.getManagedCollections(true).blockingFirst().single()
        assertEquals("Baking", listed.title)
        assertEquals(listOf("Bread"), saved.getCollection(published.id, true).blockingFirst().map { it.title })

        saved.deleteCustomList(published.id).blockingAwait()
        assertTrue(server.myRecipes.managedLists.isEmpty())
        assertTrue(saved.getManagedCollections(false).blockingFirst().isEmpty())
    }
}

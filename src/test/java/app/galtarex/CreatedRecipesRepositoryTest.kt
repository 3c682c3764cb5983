package app.galtarex

import app.di2.HomeSettings
import backend.AppBackend
import backend.BackendServer
import backend.CreatedRecipesStandIn
import domain.CustomerRecipesRepositoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** Created recipes against the customer-recipes stand-in, through the created-recipes Koin module. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipesRepositoryTest {

    private lateinit var server: BackendServer

    /**
     * A getter, so each use resolves the repository from the Koin running at that moment rather
     * than once when the instance is built.
     */
    private val repository get() = KoinJavaComponent.get<CustomerRecipesRepositoryContract>(CustomerRecipesRepositoryContract::class.java)

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theRecipeLimitComesFromTheConfigAndPagesAreLinkedPerRecipe() {
        // A limit of 1 with one recipe created: the config then reports the limit reached, so
        // create is false and a second create fails.
        server.createdRecipes.recipeLimit = 1
        val created = repository.createRecipe("Bread").blockingGet()

        val privileges = repository.observeConfig(true).blockingGet()!!
        assertEquals(1, privileges.recipeLimit)
        assertEquals(false, privileges.create)
        assertTrue(runCatching { repository.createRecipe("Cake").blockingGet() }.isFailure)
        // isRecipeCountWithinLimit still holds with one recipe against a limit of one.
        assertTrue(KoinJavaComponent.get<HomeSettings>(HomeSettings::class.java).isRecipeCountWithinLimit(true).blockingGet())
        assertTrue(repository.getEditPageUrl(created.id).blockingGet().endsWith("/customer-recipes/edit/${created.id}"))
        assertTrue(repository.getScaleRecipeUrl(created.id).blockingGet().endsWith("/customer-recipes/scale?evromexRecipeId=${created.id}"))

        // Deleting must empty both the server's store and the app's stored list, which is read
        // without a refresh.
        repository.deleteRecipe(created.id).blockingAwait()
        assertTrue(server.createdRecipes.recipes.isEmpty())
        assertTrue(repository.observeGaltaRex(false).blockingFirst().isEmpty())
    }

    @Test
    fun aCreatedRecipesTotalTimeIsStored() {
        // totalTime is an ISO 8601 duration, here 30 minutes, and must come back exactly as
        // stored.
        server.createdRecipes.recipes["c1"] = CreatedRecipesStandIn.StoredRecipe("c1", "Grandma's stew", null, totalTime = "PT30M")

        repository.observeGaltaRex(true).blockingFirst()

        // Read from the app's store, without a refresh.
        assertEquals(listOf("PT30M"), repository.observeGaltaRex(false).blockingFirst().map { it.totalTime })
    }
}

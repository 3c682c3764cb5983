/*
 * Loads a sample recipe from the local backend through the Koin-bound StringResources and checks
 * its title, its four ingredients and its three steps. ConfigSession then downloads the recipe,
 * and RecipeDbDataSource reads it back so it can be compared with the loaded one. The load and the
 * download each carry a ten-second timeout, so a stalled stream fails the test instead of hanging
 * it.
 */
package app.recipe

import app.features.ConfigSession
import app.features.StringResources
import app.recipe.datasource.RecipeDbDataSource
import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The recipe detail's load: the server's recipe comes through the recipe repository, and a
 * recipe downloaded for offline use is stored on the device and read back from there.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeLoadTest {

    /**
     * Started when the test instance is built, so the backend is up before any Koin-resolved class
     * is used.
     */
    private val server = AppBackend.start()

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Resolves a Koin binding by the reified class, so each call site names only the type.
     */
    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    @Test
    fun theServersRecipeLoadsAndADownloadedRecipeIsStored() {
        val recipe = get<StringResources>().execute("sample-tomato-soup").timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Tomato soup", recipe.title)
        assertEquals(listOf("tomatoes", "onion", "olive oil", "vegetable stock"), recipe.ingredientGroups.single().recipeIngredients.map { it.ingredientNotation })
        assertEquals(3, recipe.stepGroups.single().recipeSteps.size)

        get<ConfigSession>().downloadIfMissing("sample-tomato-soup").blockingAwait(10, TimeUnit.SECONDS)
        val stored = get<RecipeDbDataSource>().getRecipe("sample-tomato-soup").blockingGet()
        // The stored recipe must equal the loaded one in everything but its ingredient groups.
        // Those are compared on name and quantity only in the next assertion.
        assertEquals(recipe.copy(ingredientGroups = stored.ingredientGroups), stored)
        assertEquals(recipe.ingredientGroups.single().recipeIngredients.map { it.ingredientNotation to it.quantity },
            stored.ingredientGroups.single().recipeIngredients.map { it.ingredientNotation to it.quantity })
    }
}

package app.home.recipe

import app.features.AggregatedRatingUseCase
import app.features.DeleteRecipeNoteUseCase
import app.features.LoadRecipeNotesUseCase
import app.features.QuantityValue
import app.features.SaveRecipeNoteUseCase
import app.features.SaveUserRatingUseCase
import app.features.UpdateRecipeNoteUseCase
import app.features.UserRatingUseCase
import app.links.buildUrl
import app.recipe.datasource.RecipeApi
import backend.AppBackend
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import homerepository.HomeRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The recipe, note and rating services of recipeDetailDataModule, through the app's Koin, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecipeDataStandInTest {

    private val server = AppBackend.start()
    private val koin = GlobalContext.get()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun recipeAndItsServingSizeVariantsComeFromTheServer() {
        val links = koin.get<HomeRepository>(named("recipe scs repository")).getHome().blockingGet().links as RecipeHomeLinksDto
        val api = koin.get<RecipeApi>()
        val mapper = koin.get<RecipeMapper>()
        val recipe = mapper.map(api.getRecipe("test", links.recipeDetails.buildUrl(mapOf("id" to "sample-tomato-soup"))).blockingGet())
        assertEquals("Tomato soup", recipe.title)
        assertEquals("tomatoes", recipe.ingredientGroups[0].recipeIngredients[0].ingredientNotation)
        assertEquals(3, recipe.stepGroups[0].recipeSteps.size)
        assertEquals(180.0, recipe.nutrition[0].nutrients.getValue("kcal").number)

        val variants = koin.get<RecipeVariantMapper>().mapToVariants(
            api.getRecipeVariants(links.recipeVariants.buildUrl(mapOf("clusterId" to recipe.variantClusters[0].uid))).blockingGet()
        )
        assertEquals(listOf("sample-tomato-soup-2", "sample-tomato-soup"), variants.map { it.recipeId })
        val smaller = mapper.map(api.getRecipe("test", links.recipeDetails.buildUrl(mapOf("id" to variants[0].recipeId))).blockingGet())
        assertEquals(400.0, (smaller.ingredientGroups[0].recipeIngredients[0].quantity as QuantityValue).value)
    }

    @Test
    fun noteIsSavedEditedAndDeleted() {
        val load = koin.get<LoadRecipeNotesUseCase>()
        load.execute("sample-pancakes").test().await().assertError(NoSuchElementException::class.java)
        assertEquals("less sugar", koin.get<SaveRecipeNoteUseCase>().execute("sample-pancakes", "less sugar").blockingGet().text)
        koin.get<UpdateRecipeNoteUseCase>().execute("sample-pancakes", "no sugar").blockingGet()
        assertEquals("no sugar", load.execute("sample-pancakes").blockingGet().text)
        koin.get<DeleteRecipeNoteUseCase>().execute("sample-pancakes").blockingAwait()
        load.execute("sample-pancakes").test().await().assertError(NoSuchElementException::class.java)
    }

    @Test
    fun ratingIsSentAndShownInTheAverage() {
        koin.get<SaveUserRatingUseCase>().execute("sample-pancakes", 4).blockingAwait()
        assertEquals(4, koin.get<UserRatingUseCase>().execute("sample-pancakes").blockingGet())
        val aggregated = koin.get<AggregatedRatingUseCase>().execute("sample-pancakes").blockingGet()
        assertEquals(4f, aggregated.aggregatedRating)
        assertEquals(1, aggregated.numberOfRatings)
        assertTrue(server.requests.any { it.startsWith("PUT /rating/user/sample-pancakes") })
    }
}

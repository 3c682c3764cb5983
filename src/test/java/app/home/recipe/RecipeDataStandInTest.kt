package app.home.recipe

import app.features.DeleteRecipeNoteUseCase
import app.features.LoadRecipeNotesUseCase
import app.features.SaveRecipeNoteUseCase
import app.features.UpdateRecipeNoteUseCase
import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
    fun noteIsSavedEditedAndDeleted() {
        val load = koin.get<LoadRecipeNotesUseCase>()
        // test().await() blocks until the Single ends; with no note yet it must end in
        // NoSuchElementException, and it must do so again after the delete.
        load.execute("sample-pancakes").test().await().assertError(NoSuchElementException::class.java)
        assertEquals("less sugar", koin.get<SaveRecipeNoteUseCase>().execute("sample-pancakes", "less sugar").blockingGet().text)
        koin.get<UpdateRecipeNoteUseCase>().execute("sample-pancakes", "no sugar").blockingGet()
        assertEquals("no sugar", load.execute("sample-pancakes").blockingGet().text)
        koin.get<DeleteRecipeNoteUseCase>().execute("sample-pancakes").blockingAwait()
        load.execute("sample-pancakes").test().await().assertError(NoSuchElementException::class.java)
    }

}

package galtarex

import androidx.fragment.app.Fragment
import app.collection.BaseCollectionFragment
import backend.AppBackend
import backend.texts
import backend.BackendServer
import backend.CreatedRecipesStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import backend.HomeTabs
import res.NavigationIds
import app.di.modules.toDetailId
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.TimeUnit

/** The created recipes pane, opened from My recipes through the collection action, lists the recipes the server holds. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipesListTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start(signIn = true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePaneListsTheCreatedRecipes() {
        server.createdRecipes.recipes["r1"] = CreatedRecipesStandIn.StoredRecipe("r1", "Lentil soup", null)
        val host = HomeTabs.start(NavigationIds.myRecipesId, "com.garrorio.evromex.ACTION_START_COLLECTION", "CUSTOMER_RECIPES".toDetailId()) as AppCompatActivity
        val pane = host.supportFragmentManager.fragments.single { it.javaClass.name == "galtarex.GaltaRexFragment" }
        // A pull on the list reloads it from the server, as the pane's refresh layout does.
        ((pane as BaseCollectionFragment).presenter as CreatedRecipesPresenter).loadData(true)

        repeat(300) {
            if (texts(pane.requireView()).contains("Lentil soup")) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(texts(pane.requireView()).toString(), texts(pane.requireView()).contains("Lentil soup"))
    }
}

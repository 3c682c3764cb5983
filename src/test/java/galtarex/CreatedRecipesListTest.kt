/*
 * Two tests of the created recipes pane, hosted by the home tabs under My recipes, each against a
 * fresh signed-in backend. The first seeds one recipe, asks the pane's presenter to load, and
 * polls the pane's texts until the name appears. The second keeps the activity controller so it
 * can pause and resume the host, then checks that the add button still shows a new popup. waitFor
 * polls the same way as the first test's inline loop, but ends with an assert that carries a
 * message.
 */
package galtarex

import android.view.View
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import backend.HomeTabs
import com.evromex.android.R
import res.NavigationIds
import app.di.modules.toDetailId
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.TimeUnit

/** The created recipes pane, opened from My recipes through the collection action, lists the recipes the server holds. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipesListTest {

    /**
     * Assigned in setUp, so each test starts its own server.
     */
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
        // Exactly one attached fragment must have this class name, or single throws.
        val pane = host.supportFragmentManager.fragments.single { it.javaClass.name == "galtarex.GaltaRexFragment" }
        // A pull on the list reloads it from the server, as the pane's refresh layout does.
        ((pane as BaseCollectionFragment).presenter as CreatedRecipesPresenter).loadData(true)

        // Up to 300 rounds of 20 ms of main looper work and a 10 ms sleep. An early return ends
        // the test as passed; otherwise the assert below fails and shows the texts it found.
        repeat(300) {
            if (texts(pane.requireView()).contains("Lentil soup")) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(texts(pane.requireView()).toString(), texts(pane.requireView()).contains("Lentil soup"))
    }

    @Test
    fun theAddButtonStillOpensItsOptionsAfterThePaneIsPausedAndResumed() {
        // A subscriber may create recipes.
        server.profile.setSubscription(server.auth.account.username, active = true, expiresOn = "2030-01-01T00:00:00Z")
        // startController is used instead of start, so the test can drive the host's lifecycle
        // afterwards.
        val controller = HomeTabs.startController(NavigationIds.myRecipesId, "com.garrorio.evromex.ACTION_START_COLLECTION", "CUSTOMER_RECIPES".toDetailId())
        val host = controller.get() as AppCompatActivity
        val pane = host.supportFragmentManager.fragments.single { it.javaClass.name == "galtarex.GaltaRexFragment" }
        val addButton = pane.requireView().findViewById<View>(R.id.addButton)!!
        // The pane has loaded the creation options and wired the button to them.
        waitFor("the add button was not wired") { addButton.hasOnClickListeners() }

        // Pause then resume, with the button's wiring already in place from before.
        controller.pause().resume()
        // The popup from before the click is kept, so a window left over from earlier cannot
        // satisfy the check.
        val before = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        addButton.performClick()

        // The popup must be a different window from the earlier one and must be showing.
        waitFor("the add button opened no options") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.let { it != null && it !== before && it.isShowing } }
    }

    /**
     * Same 300-round poll; the final assert runs the condition once more and fails with the
     * message.
     */
    private fun waitFor(message: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(message, condition())
    }
}

/*
 * Tests adding a partner's recipe link to the created recipes, signed in, against the backend's
 * created-recipes store. The first test starts AddMideVioToEvromexActivity with the link as its
 * DetailId, checks that the headline names the recipe's site, submits, and waits for the screen to
 * finish with the recipe stored. The second starts from DeepLinkActivity and follows each started
 * intent with waitFor and nextStarted, first into the add screen and then into the editor. The
 * editor's web view must load the edit page of the new recipe.
 */
package com.evromex.android.galtarex.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.di.modules.DetailId
import app.di.modules.putActionDataToIntent
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.galtarex.presentation.addtocookidoo.AddMideVioToEvromexActivity
import com.evromex.android.galtarex.presentation.edit.MideVioEditActivity
import com.evromex.android.galtarex.presentation.edit.MideVioEditFragment2
import com.evromex.android.presentation.splash.DeepLinkActivity
import org.koin.java.KoinJavaComponent
import usecase.DetectClearAppDataUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A partner's recipe link, opened as the deep-link handler opens it, is added to the created recipes on the server;
 * from the app's add-to-Evromex link the editor of the added recipe then loads its page.
 */
@RunWith(RobolectricTestRunner::class)
class AddMideVioToEvromexTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start(signIn = true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPartnersRecipeLinkIsAddedToTheCreatedRecipes() {
        // Only URLs listed in importableUrls can be imported; the value is the name the server
        // gives the imported recipe.
        server.createdRecipes.importableUrls["https://www.example.org/soup"] = "Pumpkin soup"
        val link = "https://partner.example/created-recipes/add?recipeUrl=https://www.example.org/soup&partnerId=p1"
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ADD_TO_EVROMEX").setPackage(app.packageName)
            .putActionDataToIntent(DetailId(link))
        assertEquals(AddMideVioToEvromexActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(AddMideVioToEvromexActivity::class.java, intent).setup().get()
        // The headline shows the host of the recipeUrl parameter without its www prefix,
        // example.org here, not the partner link's host.
        assertEquals("Add a recipe from example.org", activity.binding.headlineView.text.toString())

        activity.binding.submitButton.performClick()
        // Up to 100 rounds of 50 ms, ending as soon as the screen finishes after submitting.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Pumpkin soup"), server.createdRecipes.recipes.values.map { it.name })
        assertTrue(activity.isFinishing)
    }

    /**
     * Polls value for up to 600 rounds of 50 ms, about thirty seconds, and returns the first value
     * the condition accepts. On timeout the final value goes into the message.
     */
    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            value().let { if (condition(it)) return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out: " + value())
    }

    /**
     * The next intent may come from the activity or from the application context. Each read
     * consumes it, so a value that is read and discarded is lost.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    @Test
    fun theAddToEvromexLinkOpensTheEditorOfTheAddedRecipeWithItsPage() {
        // As after an earlier start of the app, so that this one is not taken for cleared app data.
        KoinJavaComponent.get<DetectClearAppDataUseCase>(DetectClearAppDataUseCase::class.java).detectClearedAppData().blockingGet()
        server.createdRecipes.importableUrls["https://www.example.org/soup"] = "Pumpkin soup"
        val link = "https://www.evromex.example/created-recipes/shared-1?recipeUrl=https://www.example.org/soup&partnerId=p1"
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)).setup().get()
        // DeepLinkActivity turns the link into the add action. The non-null assertion is safe here
        // only because waitFor returns the value that matched.
        val addIntent = waitFor({ nextStarted(deepLink) }) { it?.action == "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ADD_TO_EVROMEX" }!!
        val add = Robolectric.buildActivity(AddMideVioToEvromexActivity::class.java, addIntent).setup().get()
        add.binding.submitButton.performClick()
        // When the add screen is reached from the deep link, submitting starts the editor action.
        val editIntent = waitFor({ nextStarted(add) }) { it?.action == "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT" }!!
        // single fails unless exactly one recipe has the name, so the id checked below refers to
        // that one recipe.
        val created = server.createdRecipes.recipes.values.single { it.name == "Pumpkin soup" }

        val edit = Robolectric.buildActivity(MideVioEditActivity::class.java, editIntent).setup().get()
        // The edit fragment and its web view appear asynchronously, so both are looked up again
        // each round until a URL has been loaded.
        val loaded = waitFor({ edit.supportFragmentManager.fragments.filterIsInstance<MideVioEditFragment2>().firstOrNull()?.webView?.let { shadowOf(it).lastLoadedUrl } }) { it != null }
        // Only the end of the path is checked; the base URL is not fixed by this test.
        assertTrue(loaded, loaded!!.endsWith("/customer-recipes/edit/${created.id}"))
    }
}

/*
 * Opens a shared-collection link in DeepLinkActivity and follows the started intents to the import
 * screen and then the collection manager. On the way it waits for the collection's title and a
 * recipe to show, taps import and saves. It then checks that the server stores a custom list
 * titled "Brunch" holding both linked recipes, authored by the signed-in user. Each screen is
 * built from the intent the previous step started. nextStarted looks in the activity's queue and
 * then the application's, because the intent may be started from either one. Here waitFor returns
 * the value that met the condition, so the test goes on with the intent it waited for.
 */
package app.collections

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import backend.AppBackend
import backend.texts
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.myrecipes.presentation.collection.import_.CollectionImportActivity
import com.evromex.android.myrecipes.presentation.collection.manager.CollectionManagerActivity
import com.evromex.android.presentation.splash.DeepLinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import usecase.DetectClearAppDataUseCase
import java.util.concurrent.TimeUnit

/** A shared collection's link opens the import screen, and the import makes it a collection of the user's that the server keeps. */
@RunWith(RobolectricTestRunner::class)
class CollectionImportTest {

    /**
     * A fresh server for each test instance, stopped after the test.
     */
    private val server: BackendServer = AppBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun aSharedCollectionLinkImportsTheCollection() {
        // As after an earlier start of the app, so that this one is not taken for cleared app data.
        KoinJavaComponent.get<DetectClearAppDataUseCase>(DetectClearAppDataUseCase::class.java).detectClearedAppData().blockingGet()
        // The link carries the recipe ids comma-separated in "recipes" and the collection's name
        // in "title".
        val link = "https://www.evromex.example/de-DE/shareCollection?recipes=sample-pancakes,sample-tomato-soup&title=Brunch"

        // setPackage keeps the view intent to the app's own package.
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)).setup().get()
        // The condition only passes for an intent with that action, so the !! cannot fail once
        // waitFor returns.
        val importIntent = waitFor({ nextStarted(deepLink) }) { it?.action == "com.garrorio.evromex.ACTION_START_COLLECTION_IMPORT" }!!
        val import = Robolectric.buildActivity(CollectionImportActivity::class.java, importIntent).setup().get()
        // "Pancakes" is the title the server gives sample-pancakes. Waiting for it shows that the
        // recipes, not only the title, were loaded.
        waitFor({ texts(import.window.decorView) }) { it.containsAll(listOf("Brunch", "Pancakes")) }

        import.findViewById<View>(R.id.importButton)!!.performClick()
        val manager = Robolectric.buildActivity(CollectionManagerActivity::class.java,
            waitFor({ nextStarted(import) }) { it?.action == "com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER" }).setup().get()
        // The manager's title field is filled from the link before save is pressed.
        waitFor({ manager.presenter.collectionTitle.value }) { it == "Brunch" }
        manager.findViewById<View>(R.id.saveButton)!!.performClick()

        // The collection is created, then its recipes are added to it.
        val stored = waitFor({ server.myRecipes.customLists.values.firstOrNull { it.title == "Brunch" } }) { it != null && it.recipeIds.size == 2 }!!
        // Compared as sets, so the order in which the recipes were added is not checked.
        assertEquals(setOf("sample-pancakes", "sample-tomato-soup"), stored.recipeIds.toSet())
        assertEquals(server.auth.account.username, stored.author)
    }

    /**
     * The activity's own queue is read first. Only if it is empty is the application's queue read.
     */
    private fun nextStarted(activity: Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /**
     * The value is read once per round and returned once it passes. The timeout message shows the
     * last value read.
     */
    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        var current = value()
        while (!condition(current)) {
            check(System.currentTimeMillis() < end) { "timed out: $current" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            current = value()
        }
        return current
    }
}

/*
 * Seeds the backend with a recipe and two custom lists, and opens the "Soups" collection screen
 * through the app's action dispatcher. It fires the recipe menu's add-to-collection option at that
 * screen's presenter. Then it checks that the collection picker is started, taps the "Stews" row
 * and waits until the server's Stews list holds the recipe and the picker closes. Robolectric only
 * records started intents, so each next screen is built by hand from the intent that the previous
 * one started. waitFor drives the main looper while it polls.
 */
package app.collections

import androidx.recyclerview.widget.RecyclerView
import app.collection.CollectionFragment
import app.collections2.handleMenuAction
import app.di.modules.ActionDispatcher
import app.di.modules.toDetailId
import app.menu.ListAddAction
import app.menu.MenuItem2
import backend.AppBackend
import backend.texts
import backend.BackendServer
import backend.MyRecipesStandIn
import com.evromex.android.R
import com.evromex.android.myrecipes.presentation.collection.CollectionActivity
import com.evromex.android.myrecipes.presentation.list.add.AddToCollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import recipe.collection.usecase.CollectionRepository
import java.util.concurrent.TimeUnit
import backend.HomeTabs
import res.NavigationIds

/** A recipe menu's "add to collection" opens the collection picker, and the recipe lands in the collection picked. */
@RunWith(RobolectricTestRunner::class)
class AddToCollectionTest {

    private val server: BackendServer = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aRecipeMenuAddsTheRecipeToThePickedCollection() {
        // The recipe details the server returns for r1, so that a title exists for it.
        server.recipeDetails.recipes["r1"] = mapOf("id" to "r1", "title" to "Lentil soup")
        // Soups holds r1 and is the collection the screen opens on; Stews starts empty and is the
        // one picked.
        val soups = list("Soups", "r1")
        val stews = list("Stews")
        // blockingFirst waits for the first emission, so the custom lists are loaded before the
        // screen is opened.
        KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()
        // The collection's screen, opened through the app's action handlers.
        @Suppress("UNCHECKED_CAST")
        val handlers = KoinJavaComponent.get<List<*>>(List::class.java, named("action handlers")) as List<ActionDispatcher.ActionHandler>
        // The host activity of the my-recipes tab, whose shadow records the intent that the
        // dispatch starts.
        val host = HomeTabs.open(NavigationIds.myRecipesId)
        // The Completable is awaited, so the collection intent is already queued on the host when
        // the next line reads it.
        ActionDispatcher(handlers, host).dispatch("com.garrorio.evromex.ACTION_START_COLLECTION", soups.id.toDetailId()).blockingAwait()
        val screen = Robolectric.buildActivity(CollectionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // single() fails if the screen holds no CollectionFragment or more than one.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CollectionFragment>().single()

        // The option of the recipe's menu, as the sheet hands it on.
        MenuItem2(option = ListAddAction.ADD_TO_COLLECTION).handleMenuAction(fragment.presenter, "r1", "Lentil soup")
        // peek leaves the intent queued, so that the next line can take it.
        waitFor({ shadowOf(screen).peekNextStartedActivity() }) { it != null }
        val started = shadowOf(screen).nextStartedActivity
        // The started intent is resolved through the package manager, so this holds whether the
        // intent names its class or only an action.
        assertEquals(AddToCollectionActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        val picker = Robolectric.buildActivity(AddToCollectionActivity::class.java, started).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Rows exist only once the picker's list has loaded and laid out. The wait ends when a row
        // showing "Stews" is there, and the next line clicks the first such row.
        waitFor({ (0 until rows.childCount).map { rows.getChildAt(it) } }) { it.any { row -> "Stews" in texts(row) } }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Stews" in texts(it) }.performClick()

        // The check reads the StoredList instance that list() put into the server's map, copied
        // with toList so that it compares as a plain list.
        waitFor({ stews.recipeIds.toList() }) { it == listOf("r1") }
        // The picker finishes after the pick.
        waitFor({ picker.isFinishing }) { it }
    }

    /**
     * The id is "list-" plus the title, for example "list-Soups", and the author is the signed-in
     * account's username. A second call with the same title replaces the earlier entry in
     * customLists.
     */
    private fun list(title: String, vararg recipeIds: String) =
        MyRecipesStandIn.StoredList("list-$title", "CUSTOMLIST", title, server.auth.account.username).also {
            it.recipeIds += recipeIds
            server.myRecipes.customLists[it.id] = it
        }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper for 20 ms and sleeps 20 ms, so
     * that main-thread and background work can both move on. The timeout message reads value()
     * again, so it may show a newer value than the one that failed.
     */
    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(value())) {
            check(System.currentTimeMillis() < end) { "timed out: ${value()}" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}

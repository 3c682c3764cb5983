/*
 * Puts two managed lists on the backend server, then dispatches the collection action with the
 * "COLLECTION_LIST" id, as the tab's saved-collections row does. It builds the started
 * CollectionActivity and takes its MyRecipesFragment pane. A refresh loads the lists, and the test
 * waits until the rows' titles come in the expected order. It then clicks "Pasta bakes" and checks
 * that the started intent carries the collection action and that list's id. The local texts
 * collects the non-blank TextView texts depth first.
 */
package app.collections

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.modules.ActionDispatcher
import app.di.modules.getActionDataId
import app.di.modules.toDetailId
import app.myrecipes.list.MyRecipesFragment
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.myrecipes.presentation.collection.CollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import backend.HomeTabs
import res.NavigationIds
import java.util.concurrent.TimeUnit

/** The tab's saved-collections row opens the pane that lists them from the server, in the saved order; a row opens its collection. */
@RunWith(RobolectricTestRunner::class)
class SavedCollectionsPaneTest {

    private val server: BackendServer = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun thePaneListsTheSavedCollectionsAndOpensOne() {
        // Both lists hold r1, whose title the server can return.
        server.recipeDetails.recipes["r1"] = mapOf("id" to "r1", "title" to "Tomato salad")
        // Although "Summer salads" is stored first, the expected order at the wait below puts
        // "Pasta bakes" first.
        server.myRecipes.putManagedList("Summer salads", listOf("r1"))
        // The returned list's id is what the opened intent must carry.
        val pasta = server.myRecipes.putManagedList("Pasta bakes", listOf("r1"))

        // As the tab's "Saved collections" row sends it.
        @Suppress("UNCHECKED_CAST")
        val handlers = KoinJavaComponent.get<List<*>>(List::class.java, named("action handlers")) as List<ActionDispatcher.ActionHandler>
        val host = HomeTabs.open(NavigationIds.myRecipesId)
        // "COLLECTION_LIST" takes the place of a collection's id as the detail id.
        ActionDispatcher(handlers, host).dispatch("com.garrorio.evromex.ACTION_START_COLLECTION", "COLLECTION_LIST".toDetailId()).blockingAwait()
        val screen = Robolectric.buildActivity(CollectionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get() as AppCompatActivity
        // single() fails unless the screen holds exactly one MyRecipesFragment.
        val pane = screen.supportFragmentManager.fragments.filterIsInstance<MyRecipesFragment>().single()

        // A pull fetches them from the server, as the pane's refresh does.
        pane.presenter.onRefresh(true)
        val list = pane.requireView().findViewById<RecyclerView>(R.id.myRecipeList)!!
        // Each row's first text is taken as its title. Rows showing no text are dropped, and the
        // wait needs exactly these two titles in this order.
        waitFor({ rows(list).map { texts(it) }.filter { it.isNotEmpty() }.map { it.first() } }) { it == listOf("Pasta bakes", "Summer salads") }

        rows(list).first { "Pasta bakes" in texts(it) }.performClick()
        waitFor({ shadowOf(screen).peekNextStartedActivity() }) { it != null }
        val opened = shadowOf(screen).nextStartedActivity
        // The action and the id are compared as one pair.
        assertEquals("com.garrorio.evromex.ACTION_START_COLLECTION" to pasta.id, opened.action to opened.getActionDataId())
    }

    /**
     * Only the rows currently laid out as children, not every item of the adapter.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Polls for up to 10 seconds, idling the main looper for 20 ms and sleeping 20 ms each round.
     */
    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(value())) {
            check(System.currentTimeMillis() < end) { "timed out: ${value()}" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Depth first, so texts come in view order. Blank texts are dropped, so the first entry of a
     * row is its first visible text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

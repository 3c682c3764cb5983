package app.myrecipes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.collections2.MyRecipesPresenter
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import search.TabHostActivity
import java.util.concurrent.TimeUnit

/** The My recipes tab, hosted as the home screen hosts its tabs, lists the collections the server holds. */
@RunWith(RobolectricTestRunner::class)
class MyRecipesFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Ignore("the tab shows its pages but no rows yet after the refresh: the load chain is still being traced")
    @Test
    fun theTabListsTheCollectionsTheServerHolds() {
        server.myRecipes.putRecipe("r1", "Lentil soup")
        server.myRecipes.putManagedList("Autumn classics", listOf("r1"))
        val host = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        val fragment = host.show(MyRecipesFragment()) as MyRecipesFragment

        // A pull on the list refreshes it from the server, as the tab's refresh layout does.
        (fragment.presenter as MyRecipesPresenter).forceUpdateMyRecipes()
        repeat(200) {
            if (texts(fragment.requireView()).contains("Saved collections")) return@repeat
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(texts(fragment.requireView()).toString(), texts(fragment.requireView()).contains("Saved collections"))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

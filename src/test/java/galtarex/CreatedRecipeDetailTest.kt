package galtarex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.collection.BaseCollectionFragment
import backend.AppBackend
import backend.BackendServer
import backend.CreatedRecipesStandIn
import com.evromex.android.galtarex.presentation.detail.MideVioDetailActivity
import com.evromex.android.galtarex.presentation.detail.MideVioDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import search.TabHostActivity
import java.util.concurrent.TimeUnit

/** A created recipe picked in the created recipes pane opens its detail, which loads the server's page of that recipe. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipeDetailTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start(signIn = true)
    }

    @After
    fun tearDown() = server.stop()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun theDetailOfAPickedRecipeLoadsItsPageFromTheServer() {
        server.createdRecipes.recipes["r1"] = CreatedRecipesStandIn.StoredRecipe("r1", "Lentil soup", null)
        val host = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        val pane = host.show(Class.forName("galtarex.GaltaRexFragment").getDeclaredConstructor().newInstance() as Fragment)
        ((pane as BaseCollectionFragment).presenter as CreatedRecipesPresenter).loadData(true)
        idleUntil { find(pane.requireView(), "Lentil soup") != null }

        var item: View? = find(pane.requireView(), "Lentil soup")
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL", intent.action)
        assertEquals(MideVioDetailActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val detail = Robolectric.buildActivity(MideVioDetailActivity::class.java, intent).setup().get()
        val webView = { detail.supportFragmentManager.fragments.filterIsInstance<MideVioDetailFragment>().firstOrNull()?.webView }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertTrue(shadowOf(webView()!!).lastLoadedUrl, shadowOf(webView()!!).lastLoadedUrl.endsWith("/customer-recipes/recipes/r1"))
    }

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}

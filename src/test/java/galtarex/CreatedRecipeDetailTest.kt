/*
 * Three tests of the created recipe detail screen against a signed-in test backend. The first
 * reaches the detail by clicking a row in the list pane and checks the page the web view loads.
 * The other two start the detail directly and feed privileges and recipe JSON into the page's
 * script interfaces so the share icon appears. Sharing a recipe with no pictures yields a link at
 * the end of the share text and makes the server mark the recipe public. A picture the recipe does
 * not own routes the share to the sharing page instead.
 */
package galtarex

import android.content.Intent
import android.view.View
import app.di.modules.putActionDataToIntent
import com.evromex.android.R
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import org.robolectric.RuntimeEnvironment
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.collection.BaseCollectionFragment
import backend.AppBackend
import backend.BackendServer
import backend.CreatedRecipesStandIn
import com.evromex.android.galtarex.presentation.detail.MideVioDetailActivity
import com.evromex.android.galtarex.presentation.detail.MideVioDetailFragment
import com.evromex.android.galtarex.presentation.detail.sharing.CreatedRecipeSharingActivity
import com.evromex.android.galtarex.presentation.detail.sharing.CreatedRecipeSharingFragment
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
import backend.HomeTabs
import res.NavigationIds
import app.di.modules.toDetailId
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.TimeUnit

/** A created recipe picked in the created recipes pane opens its detail, which loads the server's page of that recipe. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipeDetailTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp, so each test gets a freshly started, signed-in server.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start(signIn = true)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 300 rounds, each running the main looper for 20 ms and then sleeping 10 ms so
     * work on other threads can progress. It returns silently when the rounds run out, so the
     * asserts that follow report any failure.
     */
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
        val host = HomeTabs.start(NavigationIds.myRecipesId, "com.garrorio.evromex.ACTION_START_COLLECTION", "CUSTOMER_RECIPES".toDetailId()) as AppCompatActivity
        // The pane is found by class name, and exactly one attached fragment must match.
        val pane = host.supportFragmentManager.fragments.single { it.javaClass.name == "galtarex.GaltaRexFragment" }
        ((pane as BaseCollectionFragment).presenter as CreatedRecipesPresenter).loadData(true)
        idleUntil { find(pane.requireView(), "Lentil soup") != null }

        var item: View? = find(pane.requireView(), "Lentil soup")
        // Walks up from the label to the nearest ancestor with a click listener, since the row
        // rather than its text handles the click.
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        // nextStartedActivity consumes the intent, so the poll only peeks.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL", intent.action)
        // The action must resolve in the manifest to the detail activity, which is then built from
        // the same intent.
        assertEquals(MideVioDetailActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val detail = Robolectric.buildActivity(MideVioDetailActivity::class.java, intent).setup().get()
        // A lambda, so each poll re-reads the fragment and its web view, which may not exist yet
        // right after setup.
        val webView = { detail.supportFragmentManager.fragments.filterIsInstance<MideVioDetailFragment>().firstOrNull()?.webView }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        // The URL doubles as the failure message; only its path end is checked, since the host
        // belongs to the test server.
        assertTrue(shadowOf(webView()!!).lastLoadedUrl, shadowOf(webView()!!).lastLoadedUrl.endsWith("/customer-recipes/recipes/r1"))
    }

    @Test
    fun theShareIconGivesTheLinkOfTheRecipesPublicPage() {
        server.createdRecipes.recipes["r2"] = CreatedRecipesStandIn.StoredRecipe("r2", "Apple pie", null)
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent(MideVioDetailInfo("r2"))
        val detail = Robolectric.buildActivity(MideVioDetailActivity::class.java, intent).setup().get()
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<MideVioDetailFragment>().first()
        idleUntil { shadowOf(fragment.webView!!).lastLoadedUrl != null }

        // The page hands its privileges and the recipe to the app through its script interfaces.
        val page = shadowOf(fragment.webView!!)
        (page.getJavascriptInterface("MideVioPrivilegesInterface") as MideVioDetailFragment.PrivilegesJsInterface)
            .privileges("""{"share":true,"update":true}""")
        (page.getJavascriptInterface("MideVioInterface") as MideVioDetailFragment.RecipeJsInterface)
            .recipe("""{"recipeId":"r2","workStatus":"PRIVATE","recipeContent":{"name":"Apple pie","descriptiveAssets":[]}}""")
        // The view with the loading icon id is the one clicked to share, and the test waits for it
        // to become visible after both script calls.
        val shareIcon = fragment.requireView().findViewById<View>(R.id.loading_icon)!!
        idleUntil { shareIcon.visibility == View.VISIBLE }
        shareIcon.performClick()

        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        // The started intent wraps the shared intent under EXTRA_INTENT.
        val shared = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link is everything after the last space of the shared text, so any words before it
        // are ignored.
        assertEquals(server.url("/created-recipes/r2"), shared.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfterLast(' '))
        // Sharing also turned the server's copy of the recipe from PRIVATE to PUBLIC.
        assertEquals("PUBLIC", server.createdRecipes.recipes.getValue("r2").workStatus)
    }

    @Test
    fun aRecipeWithAPictureItDoesNotOwnIsSharedThroughTheSharingPage() {
        server.createdRecipes.recipes["r3"] = CreatedRecipesStandIn.StoredRecipe("r3", "Plum cake", null)
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent(MideVioDetailInfo("r3"))
        val detail = Robolectric.buildActivity(MideVioDetailActivity::class.java, intent).setup().get()
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<MideVioDetailFragment>().first()
        idleUntil { shadowOf(fragment.webView!!).lastLoadedUrl != null }
        val page = shadowOf(fragment.webView!!)
        (page.getJavascriptInterface("MideVioPrivilegesInterface") as MideVioDetailFragment.PrivilegesJsInterface).privileges("""{"share":true}""")
        (page.getJavascriptInterface("MideVioInterface") as MideVioDetailFragment.RecipeJsInterface).recipe(
            """{"recipeId":"r3","workStatus":"PRIVATE","recipeContent":{"name":"Plum cake","descriptiveAssets":[{"square":"https://example.org/cake.jpg","isCopyrightOwned":false}]}}"""
        )
        val shareIcon = fragment.requireView().findViewById<View>(R.id.loading_icon)!!
        idleUntil { shareIcon.visibility == View.VISIBLE }
        shareIcon.performClick()

        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        // This time the started intent must resolve to the sharing activity rather than carry
        // share text.
        val sharingIntent = shadowOf(detail).nextStartedActivity
        assertEquals(CreatedRecipeSharingActivity::class.java.name, app.packageManager.resolveActivity(sharingIntent, 0)!!.activityInfo.name)
        val sharing = Robolectric.buildActivity(CreatedRecipeSharingActivity::class.java, sharingIntent).setup().get()
        val sharingPage = { sharing.supportFragmentManager.fragments.filterIsInstance<CreatedRecipeSharingFragment>().firstOrNull()?.webView }
        idleUntil { sharingPage()?.let { shadowOf(it).lastLoadedUrl } != null }
        // Unlike the detail test, the sharing page URL is compared in full with the server's
        // address for r3.
        assertEquals(server.url("/customer-recipes/share/r3"), shadowOf(sharingPage()!!).lastLoadedUrl)
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; other views
     * give null.
     */
    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}

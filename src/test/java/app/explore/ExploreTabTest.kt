package app.explore

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebResourceRequest
import app.di.modules.getActionDataId
import backend.AppBackend
import backend.BackendServer
import backend.ExploreStandIn
import backend.SearchStandIn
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

/** The explore tab hosted as the home screen hosts its tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExploreTabTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theExploreTabLoadsItsPageFromTheFoundationHomeAndARecipeLinkOpensRecipeDetail() {
        val activity = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        val fragment = activity.show(ExploreFragment()) as ExploreFragment
        val webView = fragment.webView!!
        val page = server.url(ExploreStandIn.PAGE)
        repeat(50) {
            if (shadowOf(webView).lastLoadedUrl != page) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
        }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // The recipe detail screen is another area's: an activity taking its action stands in for it here.
        val detail = ComponentName(activity, "recipe.detail.Screen")
        shadowOf(activity.packageManager).addActivityIfNotPresent(detail)
        shadowOf(activity.packageManager).addIntentFilterForActivity(detail, IntentFilter("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val link = server.url("${SearchStandIn.RECIPE_PAGE}/sample-pancakes")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        repeat(50) {
            ShadowLooper.idleMainLooper()
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL" }?.let {
                assertEquals("sample-pancakes", it.getActionDataId())
                return
            }
            Thread.sleep(100)
        }
        throw AssertionError("no recipe detail started")
    }
}

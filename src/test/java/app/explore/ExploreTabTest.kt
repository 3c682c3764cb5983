package app.explore

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.evromex.android.landara.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import app.di.modules.getActionDataId
import backend.AppBackend
import backend.webRequest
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
import backend.HomeTabs
import res.NavigationIds

/** The explore tab hosted as the home screen hosts its tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExploreTabTest {

    /**
     * Set anew in start() for each test; page URLs are read from it, so it must be running before
     * the tab opens.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        // The holders are reset here and again in stop(), so no composition in this test reuses a
        // Koin cached by an earlier test.
        freshComposeKoin()
    }

    @After
    fun stop() {
        server.stop()
        freshComposeKoin()
    }

    /**
     * Compose keeps the Koin it first read in the defaults of its Koin locals for the life of the
     * process; each test's app starts its own Koin, so the defaults are read again from it.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private fun freshComposeKoin() {
        // Reaches the private default-value holder of CompositionLocal by reflection; if Compose
        // names this field differently, getDeclaredField throws NoSuchFieldException and every
        // test in the class fails in setup.
        val holderField = androidx.compose.runtime.CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        listOf<Pair<Any, () -> Any>>(
            org.koin.compose.LocalKoinScope to { org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope },
            org.koin.compose.LocalKoinApplication to { org.koin.core.context.GlobalContext.get() },
        ).forEach { (local, producer) ->
            val holder = holderField.get(local)
            // current$delegate is the backing field Kotlin makes for a by-lazy property; swapping
            // in a new lazy over the producer defers the GlobalContext lookup to the first read
            // after this call.
            holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.set(holder, lazy(producer))
        }
    }

    @Test
    fun theExploreTabLoadsItsPageFromTheFoundationHomeAndARecipeLinkOpensRecipeDetail() {
        val activity = HomeTabs.open(NavigationIds.exploreId)
        val fragment = HomeTabs.tab(activity) as ExploreFragment
        val webView = fragment.webView!!
        val page = server.url(ExploreStandIn.PAGE)
        // Waits up to 50 rounds of idling the main looper and sleeping 100 ms, about five seconds,
        // for the page to load; once it has, the remaining rounds do nothing, and a timeout shows
        // up below as a URL mismatch.
        repeat(50) {
            if (shadowOf(webView).lastLoadedUrl != page) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
        }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        val link = server.url("${SearchStandIn.RECIPE_PAGE}/sample-pancakes")
        val request = webRequest(link)
        // true means the fragment's web view client handles the link itself instead of letting the
        // web view navigate to it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        repeat(50) {
            ShadowLooper.idleMainLooper()
            // Drains every activity started so far; intents with other actions are consumed and
            // dropped, so a later round only sees starts made after this one.
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL" }?.let {
                assertEquals("sample-pancakes", it.getActionDataId())
                // A non-local return through the inline repeat and let ends the test as passed;
                // running through all 50 rounds reaches the AssertionError below.
                return
            }
            Thread.sleep(100)
        }
        throw AssertionError("no recipe detail started")
    }

    @Test
    fun aCookingPushShowsTheCookingPillWhichOpensTheCookingCenter() {
        val activity = HomeTabs.open(NavigationIds.exploreId)
        val fragment = HomeTabs.tab(activity) as ExploreFragment
        // The end time lies twelve minutes ahead and is sent in whole seconds, so the activity is
        // still running while the pill is checked.
        val end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(12)
        // Builds and creates the real push service under Robolectric and hands it the message
        // directly, as Firebase messaging would deliver it.
        Robolectric.buildService(PushNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf("id" to "activity-1", "state" to "running", "endTimestamp" to TimeUnit.MILLISECONDS.toSeconds(end).toString(), "primaryInfo" to "Risotto", "deviceId" to "device-1")
            ).build()
        )
        // Looked up once right after the push; the loop below only rereads its visibility and its
        // semantics.
        val pill: View = fragment.requireView().findViewById<View>(com.evromex.android.R.id.cookingPillView)!!
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // A click is looked for only once the view is visible, and the first node with an
            // OnClick action inside it is taken as the pill's.
            val click = if (pill.visibility == View.VISIBLE) clickNodes(pill).firstOrNull() else null
            if (click != null) {
                // Runs the pill's click handler through its semantics action, without a touch
                // event.
                click.config[SemanticsActions.OnClick].action!!.invoke()
                repeat(50) {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                    generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == "com.garrorio.evromex.ACTION_START_COOKING_CENTER" }?.let { return }
                    Thread.sleep(20)
                }
                throw AssertionError("the pill started no cooking center")
            }
            Thread.sleep(50)
        }
        throw AssertionError("no cooking pill shown")
    }

    /**
     * Walks the view tree depth first. A Compose root yields its unmerged semantics nodes that
     * carry OnClick, a plain ViewGroup yields those of its children, and any other view yields
     * nothing.
     */
    private fun clickNodes(view: View): List<androidx.compose.ui.semantics.SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).filter { SemanticsActions.OnClick in it.config }
        is ViewGroup -> (0 until view.childCount).flatMap { clickNodes(view.getChildAt(it)!!) }
        else -> emptyList()
    }
}

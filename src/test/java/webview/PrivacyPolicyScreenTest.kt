/*
 * Checks with Robolectric that the privacy-policy intent action resolves to WebViewActivity
 * through the app's manifest. It also checks what that screen does with a link identifier passed
 * in the "action data" extra. Each test first loads a Koin module whose feature toggle repository
 * answers false to everything. The two backend tests start a server with AppBackend.start and stop
 * it in finally. They wait on the main looper with awaitMain until the state appears, then assert
 * it: "foundation:privacy-policy" loads the server's policy page, and "foundation:no-such-page"
 * shows the error view and loads nothing.
 */
package webview

import android.content.Intent
import android.view.View
import app.attrs.IdResources
import app.featuretoggle.FeatureToggleRepository
import backend.AppBackend
import backend.awaitMain
import backend.PrivacyPolicyStandIn
import com.evromex.android.foundation.presentation.webview.WebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment
import io.reactivex.rxjava3.core.Single
import link.resolve.LinkIdentifierDetailInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The privacy policy a fresh install opens on: its action starts the web view screen, through the app's manifest and Koin. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyScreenTest {

    private val togglesOff = module {
        single<FeatureToggleRepository> {
            // The invocation handler ignores the method and its arguments, so every call on this
            // repository returns Single.just(false), whichever toggle is asked.
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureToggleRepository::class.java)) { _, _, _ ->
                Single.just(false)
            } as FeatureToggleRepository
        }
    }

    @Test
    fun thePrivacyPolicyActionOpensTheWebViewScreen() {
        loadKoinModules(togglesOff)
        val app = RuntimeEnvironment.getApplication()
        // setPackage keeps the lookup to the app's own package, so only activities that the app
        // declares for this action can match.
        val intent = Intent("com.garrorio.evromex.ACTION_START_PRIVACY_POLICY").setPackage(app.packageName)
        // If nothing resolves, info is null and the name compares as null, so assertEquals fails
        // instead of throwing.
        val info = app.packageManager.resolveActivity(intent, 0)
        assertEquals(WebViewActivity::class.java.name, info?.activityInfo?.name)

        // setup() takes the activity through create, start and resume. idleMainLooper then runs
        // work posted to the main thread, such as a queued fragment transaction, before the
        // fragments are read.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // single() throws unless the manager holds exactly one fragment, so this line also checks
        // the count.
        val fragment = activity.supportFragmentManager.fragments.single() as WebViewFragment
        assertNotNull(fragment.webView)
        assertNotNull(fragment.presenter)
    }

    @Test
    fun theScreenLoadsThePolicyPageOfTheBackend() {
        loadKoinModules(togglesOff)
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = AppBackend.start(signIn = false)
        try {
            val activity = openWithLink("foundation:privacy-policy")
            val webView = (activity.supportFragmentManager.fragments.single() as WebViewFragment).webView!!
            val page = server.url(PrivacyPolicyStandIn.PAGE)
            // The page is loaded later than setup, so the test waits on the main thread until the
            // web view reports the expected URL before asserting it.
            awaitMain { shadowOf(webView).lastLoadedUrl == page }
            assertEquals(page, shadowOf(webView).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aLinkThatTheHomeDocumentsDoNotHoldShowsTheErrorAndLoadsNothing() {
        loadKoinModules(togglesOff)
        val server = AppBackend.start(signIn = false)
        try {
            val activity = openWithLink("foundation:no-such-page")
            val fragment = activity.supportFragmentManager.fragments.single() as WebViewFragment
            // The !! makes the test fail at once if the fragment's view has no error view.
            val errorView = fragment.requireView().findViewById<View>(IdResources.an_error_view)!!
            // This wait is given 20 seconds because the error appears only after the lookup of the
            // unknown link has failed.
            awaitMain(seconds = 20) { errorView.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, errorView.visibility)
            // A null lastLoadedUrl shows that loadUrl was never called on this web view.
            assertNull(shadowOf(fragment.webView!!).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }

    /** The privacy-policy action with a link identifier as its data, as the splash screen sends it. */
    private fun openWithLink(linkId: String): WebViewActivity {
        val app = RuntimeEnvironment.getApplication()
        // Same action and package as the first test, with the link identifier and an empty map
        // wrapped as the "action data" extra.
        val intent = Intent("com.garrorio.evromex.ACTION_START_PRIVACY_POLICY").setPackage(app.packageName)
            .putExtra("action data", LinkIdentifierDetailInfo(linkId, emptyMap()))
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }
}

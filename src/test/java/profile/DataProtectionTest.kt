/*
 * Two tests of the data protection page. The first stores an enabled and seen tracking choice
 * through the consent API from Koin, opens the page by its action, and checks that the switch
 * starts on and that turning it off is stored. The second opens the profile, taps Data usage, and
 * resolves the started action to the data protection web view activity. It then waits for that
 * activity's web view to load a URL under the server's data protection path.
 */
package profile

import app.articles.ArticleApi
import android.webkit.WebView
import backend.AppBackend
import com.evromex.android.profile.presentation.dataprotection.DataProtectionWebViewActivity
import com.evromex.android.R
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webview.DataProtectionDetailInfo

/** The data protection page, under the action its deep link and the profile menu send: the tracking switch keeps the user's choice. */
@RunWith(RobolectricTestRunner::class)
class DataProtectionTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun trackingSwitchShowsAndKeepsTheChoice() {
        val consent = KoinJavaComponent.get<ArticleApi>(ArticleApi::class.java)
        // As the tracking choice the user saw at the start left it.
        consent.setTrackingEnabled(true).andThen(consent.markTrackingSeen()).blockingAwait()

        val page = ProfileScreens.open(
            "com.garrorio.evromex.ACTION_START_DATA_PROTECTION",
            DataProtectionDetailInfo("profile:notification-settings-mobile", true)
        )
        val switch = page.findViewById<MaterialSwitch>(R.id.trackingSwitch)!!
        // The switch is only tested once it reflects the stored choice.
        ProfileScreens.waitFor { switch.isChecked }

        switch.performClick()
        // Waits for the stored value, not the switch, to turn off.
        ProfileScreens.waitFor { !consent.getTrackingEnabledOnce().blockingGet() }
        // The switch itself must also have stayed off.
        assertEquals(false, switch.isChecked)
    }

    /** A phone tall enough to show the whole profile menu. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun dataUsageInTheProfileLoadsTheServersPage() {
        val profile = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.click(profile, "Data usage")
        // The intent the menu entry started, resolved on the next line to its activity.
        val intent = ProfileScreens.nextAction(profile)!!
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo!!
        assertEquals(DataProtectionWebViewActivity::class.java.name, info.name)

        val page = Robolectric.buildActivity(DataProtectionWebViewActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)!!
        // Only the start of the URL is matched, so anything may follow the path.
        ProfileScreens.waitFor { shadowOf(webView).lastLoadedUrl?.startsWith(server.url("/profile/data-protection")) == true }
    }
}

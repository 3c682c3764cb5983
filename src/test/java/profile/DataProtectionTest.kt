package profile

import app.articles.ArticleApi
import backend.AppBackend
import com.evromex.android.R
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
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
        ProfileScreens.waitFor { switch.isChecked }

        switch.performClick()
        ProfileScreens.waitFor { !consent.getTrackingEnabledOnce().blockingGet() }
        assertEquals(false, switch.isChecked)
    }
}

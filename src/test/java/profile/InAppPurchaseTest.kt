package profile

import android.app.Activity
import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profile.ProfileScreens.text

/**
 * The purchase screen under the action the membership screen sends: Play Billing reaches no store
 * here, so no product can be bought, a restore finds nothing, and closing ends it unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun withoutAStoreThePurchaseEndsUnpaid() {
        val screen = ProfileScreens.open("com.garrorio.evromex.ACTION_START_IN_APP_PURCHASE")
        ProfileScreens.awaitText(screen, "The subscription can't be bought right now.")
        ProfileScreens.click(screen, "Restore purchase")
        // The notice is a dialog in a window of its own.
        ProfileScreens.waitFor {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> ProfileScreens.nodes(d).any { it.text() == "No purchase was found to restore." } } == true
        }
        ProfileScreens.click(screen, "Close")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }
}

package profile

import android.app.Activity
import backend.AppBackend
import com.evromex.android.foundation.presentation.detailinfo.ProfileMembershipDetailInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import backend.nodes
import backend.text

/**
 * The membership screen opened to buy (as the membership deep link opens it) starts the purchase
 * screen at once; the Play Store stand-in offers no product and holds no purchase, so nothing can be
 * bought, a restore finds nothing, and closing ends both screens unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun withNothingInTheStoreThePurchaseEndsUnpaid() {
        val membership = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP", ProfileMembershipDetailInfo(true))
        val started = shadowOf(membership).nextStartedActivityForResult!!
        assertEquals("com.garrorio.evromex.ACTION_START_IN_APP_PURCHASE", started.intent.action)
        val type = Class.forName(RuntimeEnvironment.getApplication().packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(type as Class<out Activity>, Intent(started.intent)).setup().get()

        ProfileScreens.awaitText(screen, "The subscription can't be bought right now.")
        ProfileScreens.click(screen, "Restore purchase")
        // The notice is a dialog in a window of its own.
        ProfileScreens.waitFor {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> nodes(d).any { it.text() == "No purchase was found to restore." } } == true
        }
        ProfileScreens.click(screen, "Close")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)

        shadowOf(membership).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(membership.isFinishing)
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }
}

package profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.AppBackend
import com.evromex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The membership screen under its action: it loads the user, the server's subscription and the
 * store's purchase history together; Play Billing reaches no store here, so the load ends as the
 * code ends it, in the error message, with nothing to buy or manage offered.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun withoutAStoreTheMembershipLoadEndsInItsError() {
        val screen = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP")
        ProfileScreens.waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(screen.getString(R.string.errorMessage)))
        assertEquals("", screen.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.actionButton)!!.visibility)
    }

    @Test
    fun restoreFindsNothingToRestore() {
        val screen = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP")
        ProfileScreens.waitFor { ShadowToast.getLatestToast() != null }
        ShadowToast.reset()
        screen.findViewById<View>(R.id.restoreButton)!!.performClick()
        ProfileScreens.waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(screen.getString(R.string.errorMessage)))
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Starts the profile screen under its action against a backend created for each test and drives
 * its Compose content through ProfileScreens. One test seeds a community profile on the server,
 * checks that the name and the account's email appear, then checks that tapping Membership starts
 * the membership action. The other test taps Log out and waits for the confirmation dialog's
 * texts.
 */
package profile

import backend.AppBackend
import backend.nodes
import backend.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The profile page under the action For You's profile button sends: the user as the server holds it, and its menu. */
@RunWith(RobolectricTestRunner::class)
class MainProfileTest {

    /**
     * Each test instance gets its own backend, and stop() shuts it down after every test, so
     * seeded profiles never carry over.
     */
    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheServersProfileAndOpensMembership() {
        val account = server.auth.account
        server.profile.setCommunityProfile(account.username, "Anna Cook", "Cooks on Sundays")

        val activity = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.awaitText(activity, "Anna Cook", account.email)

        ProfileScreens.click(activity, "Membership")
        assertEquals("com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP", ProfileScreens.nextAction(activity)?.action)
    }

    /** A phone tall enough to show the whole menu. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun logOutAsksWhetherToLogOut() {
        val activity = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.click(activity, "Log out")

        val texts = listOf("Log out?", "Do you want to log out of your account?", "OK", "Cancel")
        ProfileScreens.waitFor {
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog draws in a window of its own, so its texts are read from that window's
            // decor view rather than through ProfileScreens, which only reads the activity's
            // window.
            dialog != null && nodes(dialog.window!!.decorView).mapNotNull { it.text() }.containsAll(texts)
        }
    }
}

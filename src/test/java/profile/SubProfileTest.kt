/*
 * Taps the account settings entry on the profile screen, resolves the started intent to its
 * activity class and builds that activity. It then waits until the page's three entries appear as
 * texts.
 */
package profile

import backend.AppBackend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The account settings sub page, opened from the profile menu as the user opens it. */
@RunWith(RobolectricTestRunner::class)
class SubProfileTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun accountSettingsListsItsPages() {
        val profile = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.click(profile, "Account settings")
        // A null here means no activity was started within nextAction's polling rounds, and the
        // non-null assertion fails the test.
        val intent = ProfileScreens.nextAction(profile)!!
        val type = Class.forName(profile.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(type as Class<android.app.Activity>, intent).setup().get()
        ProfileScreens.awaitText(page, "Change password", "Change country and language", "Delete account")
    }
}

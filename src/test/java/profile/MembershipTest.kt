/*
 * Opens the membership screen under its action with a backend created per test and checks what it
 * shows for the server's subscription state. Each test first waits until the title holds the
 * account's email, so later checks run against a screen that has loaded the user. The third test
 * seeds an active subscription, a store purchase and the manageSubscription switch, and registers
 * an activity for https views. It then follows the manage button to the intent it starts.
 */
package profile

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import backend.AppBackend
import backend.texts
import backend.switchOn
import com.evromex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The membership screen under its action: it loads the user, the server's subscription and the
 * store's purchases together. The Play Store stand-in is reachable and holds no purchase, so the
 * screen shows what the server holds: no subscription by default, and restore finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun membershipShowsNoSubscriptionByDefault() {
        val screen = ProfileScreens.open(ACTION)
        // The asserts below only mean something once the user has loaded, so this wait has to come
        // before them.
        ProfileScreens.waitFor { screen.findViewById<TextView>(R.id.title)!!.text.toString() == server.auth.account.email }
        assertNull(ShadowToast.getLatestToast())
        // With no subscription on the server, the banner title stays empty and the action button
        // is gone, so there is nothing to buy or manage.
        assertEquals("", screen.findViewById<TextView>(R.id.bannerTitle)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.actionButton)!!.visibility)
    }

    @Test
    fun restoreFindsNothingToRestore() {
        val screen = ProfileScreens.open(ACTION)
        ProfileScreens.waitFor { screen.findViewById<TextView>(R.id.title)!!.text.toString() == server.auth.account.email }
        screen.findViewById<View>(R.id.restoreButton)!!.performClick()
        // The restore outcome arrives as a toast whose text is the app's generic error string, and
        // the server must have received no submitted purchase.
        ProfileScreens.waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(screen.getString(R.string.errorMessage)))
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }

    @Test
    fun anActiveSubscriptionIsShownAndManageSubscriptionOpensItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        server.profile.setSubscription(server.auth.account.username, active = true, expiresOn = "2027-06-30T00:00:00Z")
        server.store.addPurchase(app.packageName, "evromex.yearly")
        server.switchOn("manageSubscription")
        // The device's browser
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        // An activity accepting ACTION_VIEW with the default category and the https scheme is
        // registered, so the manage link has something to resolve to on the test device.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })

        val screen = ProfileScreens.open(ACTION)
        ProfileScreens.waitFor { screen.findViewById<TextView>(R.id.bannerTitle)!!.text.toString() == screen.getString(R.string.statusActive) }
        val manage = screen.findViewById<TextView>(R.id.actionButton)!!
        assertEquals(screen.getString(R.string.membership_manage_subscription), manage.text.toString())
        manage.performClick()

        val opened = ProfileScreens.nextAction(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link carries the seeded purchase's product id as sku and the app's package name as
        // package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=evromex.yearly&package=${app.packageName}", opened.dataString)
    }

    /**
     * The action the membership screen is registered under, shared by all three tests.
     */
    private companion object {
        const val ACTION = "com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP"
    }
}

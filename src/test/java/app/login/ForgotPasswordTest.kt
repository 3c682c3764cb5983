/*
 * Opens the legacy login form directly, clicks forgot password and polls until an activity start
 * is seen, then builds that screen. It checks that the continue button follows the username given
 * to the presenter. After continuing, it waits for the screen to finish and expects the server to
 * hold one password reset for the account's username.
 */
package app.login

import android.os.Looper
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.accountweb.presentation.login.ForgotPasswordActivity
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.garrorio.uicomponents.android.GarrorioButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent

/** The login form's "forgot password" opens its screen, which asks the stand-in to reset the account's password. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun forgotPasswordFromTheLoginFormSendsTheReset() {
        val server = AppBackend.start(signIn = false).also { server = it }
        val app = RuntimeEnvironment.getApplication()
        // The legacy form is built straight from its action, without going through the login
        // action dispatch.
        val login = Robolectric.buildActivity(LoginLegacyActivity::class.java,
            Intent("com.garrorio.evromex.ACTION_START_LOGIN_LEGACY").setPackage(app.packageName)).setup().get()
        login.findViewById<android.view.View>(R.id.forgotPasswordButton)!!.performClick()
        // Up to 50 rounds of 50 ms, about 2.5 seconds; idling first lets the click's work run
        // before each check.
        var next: Intent? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        // The !! on next fails the test if no start was seen in time.
        assertEquals(ForgotPasswordActivity::class.java.name, app.packageManager.resolveActivity(next!!, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, next).setup().get()
        val continueButton = screen.findViewById<GarrorioButton>(R.id.continueButton)!!
        // The presenter is called directly, setting the username without typing into the field;
        // "not a name" must leave continue disabled, so not every text is accepted.
        screen.presenter.onUserNameChanged("not a name")
        assertFalse(continueButton.isEnabled)
        screen.presenter.onUserNameChanged(server.auth.account.username)
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        // Up to 100 rounds of 50 ms, with the screen finishing taken as the sign that the request
        // completed.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) break
            Thread.sleep(50)
        }
        assertTrue(screen.isFinishing)
        // Exactly one recorded entry is expected, so a duplicate request would fail this check.
        assertEquals(listOf(server.auth.account.username), server.auth.passwordResets.toList())
    }
}

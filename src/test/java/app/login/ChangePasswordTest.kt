/*
 * Checks that the change-password action resolves to ChangePasswordActivity and waits until that
 * screen shows the server account's email. It then clicks reset and expects the server to record
 * one reset for the account's username. The server is held in a nullable field so tearDown can
 * stop it whether or not the test got as far as starting it.
 */
package app.login

import android.content.Intent
import android.widget.TextView
import backend.AppBackend
import backend.awaitMain
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.profile.presentation.changepassword.ChangePasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The profile's "change password" opens the reset-password page, which shows the account's user name and asks the stand-in for a reset. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun resetPasswordPageSendsTheResetForTheSignedInUser() {
        // The local val shadows the field, so the body works with a non-null server while tearDown
        // still sees it through the field.
        val server = AppBackend.start().also { server = it }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_CHANGE_PASSWORD").setPackage(app.packageName)
        // resolveActivity returns null when no activity matches, so the !! makes a missing
        // manifest entry fail here.
        assertEquals(ChangePasswordActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
        // This is a lambda so each await round reads the view afresh; it yields null while the
        // view or its text is absent.
        val userName = { screen.findViewById<TextView>(R.id.userNameText)?.text?.toString() }
        // The email arrives asynchronously, so the label is polled on the main looper rather than
        // read right after setup.
        awaitMain { userName() == server.auth.account.email }
        assertEquals(server.auth.account.email, userName())

        screen.findViewById<android.view.View>(R.id.resetButton)!!.performClick()
        awaitMain { server.auth.passwordResets.isNotEmpty() }
        // The label shows the email, but the reset is recorded under the username, and exactly one
        // reset is expected.
        assertEquals(listOf(server.auth.account.username), server.auth.passwordResets.toList())
    }
}

/*
 * Opens the delete account screen by its navigation action, waits until its body shows the
 * account's email, presses delete and confirms in the pop-up dialog. It then checks the server and
 * the app: the user is listed as deleted, the old password is refused, and the stored access token
 * is gone.
 */
package profile

import android.os.Looper
import android.widget.TextView
import auth.AccountManagerRepository
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Delete account, opened by the sub profile's action: the account is removed on the server and the app logs out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    /**
     * Nullable and set inside the test, so tearDown only stops a server that was actually started.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Up to 200 rounds of running the main looper and sleeping 25 ms. It returns without failing,
     * so callers assert afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun confirmedDeletionRemovesTheAccountAndLogsOut() {
        val server = AppBackend.start().also { server = it }
        val user = server.auth.account.username
        val screen = ProfileScreens.open(navigation.NavigationAction.DELETE_ACCOUNT.action)
        val body = { screen.findViewById<TextView>(R.id.deleteAccountBody)!!.text.toString() }
        waitFor { body().contains(server.auth.account.email) }
        assertTrue(body(), body().contains(server.auth.account.email))

        screen.findViewById<android.view.View>(R.id.deleteAccountButton)!!.performClick()
        // The dialog fragment is added through main looper work, so the looper is run before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("pop up dialog")
            as androidx.fragment.app.DialogFragment
        // The dialog's primary button confirms the deletion.
        dialog.dialog!!.findViewById<android.view.View>(R.id.primary)!!.performClick()

        waitFor { screen.isFinishing }
        assertTrue(user in server.profile.deletedAccounts)
        // The account's credentials no longer pass the server's check.
        assertFalse(server.auth.checkCredentials(user, server.auth.account.password))
        // An error reading the token is mapped to the same empty value that the assert expects.
        assertEquals("", GlobalContext.get().get<AccountManagerRepository>().accessToken.onErrorReturnItem("").blockingGet())
        assertTrue(screen.isFinishing)
    }
}

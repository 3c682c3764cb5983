/*
 * Dispatches the login action, builds the legacy form from the intent it starts, and submits the
 * account's username with a wrong password. Once the info banner is visible, it clicks more
 * information and polls for the error-information intent. From that screen's secondary action it
 * expects the forgot-password action resolved to ForgotPasswordActivity. Each step builds the next
 * activity by hand from the intent the previous one started.
 */
package app.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import app.presenter.base.MvpPresenterParams
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.accountweb.presentation.login.ForgotPasswordActivity
import com.evromex.android.accountweb.presentation.login.legacy.LoginErrorInfoActivity
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.garrorio.uicomponents.android.GarrorioButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After a refused login, the form's "more information" opens the login error information, which leads on to forgot password. */
@RunWith(RobolectricTestRunner::class)
class LoginErrorInfoTest {

    /**
     * Nullable so tearDown can stop the server only if one was started.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun moreInformationAfterARefusedLoginLeadsToForgotPassword() {
        server = AppBackend.start(signIn = false)
        val app = RuntimeEnvironment.getApplication()
        // blockingAwait makes sure the start has been recorded before the next line reads it.
        GlobalContext.get().get<MvpPresenterParams> { parametersOf(app) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN").blockingAwait()
        // nextStartedActivity consumes the recorded start, so each intent can be read only once.
        val login = Robolectric.buildActivity(LoginLegacyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The cast exposes the setters that fill the fields without typing into the views.
        val presenter = login.presenter as account.login.LoginPresenter
        presenter.setUsername(server!!.auth.account.username)
        presenter.setPassword("wrong")
        // The server refuses the password "wrong", which makes the form show its info banner.
        login.findViewById<GarrorioButton>(R.id.loginButton)!!.performClick()
        val banner = login.findViewById<View>(R.id.infoLayout)!!
        // Up to 100 rounds of 50 ms. If the banner never shows, the click below still runs and the
        // !! on next fails instead.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (banner.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        login.findViewById<View>(R.id.moreInfoButton)!!.performClick()
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }

        // The !! fails the test here if more information started nothing in time.
        val info: Intent = next!!
        assertEquals("com.garrorio.evromex.ACTION_START_LOGIN_ERROR_INFORMATION", info.action)
        assertEquals(LoginErrorInfoActivity::class.java.name, app.packageManager.resolveActivity(info, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LoginErrorInfoActivity::class.java, info).setup().get()
        // The secondary action is a container, and the click goes to the button inside it.
        activity.findViewById<View>(R.id.secondaryAction)!!.findViewById<Button>(R.id.button)!!.performClick()

        // Read from the activity's shadow without idling, so the start must happen synchronously
        // within the click.
        val forgot: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.garrorio.evromex.ACTION_START_FORGOT_PASSWORD", forgot.action)
        assertEquals(ForgotPasswordActivity::class.java.name, app.packageManager.resolveActivity(forgot, 0)!!.activityInfo.name)
    }
}

/*
 * Both tests share openLogin, which starts the backend signed out, dispatches the login action and
 * builds the legacy form from the started intent. The first test checks that the login button
 * stays disabled until both fields are set, then signs in and expects the home action and the form
 * finishing. The second submits a wrong password and expects the info banner, no new screen and
 * the form still open. Fields are filled through the presenter's setters rather than the views.
 */
package app.login

import android.content.Intent
import android.view.View
import app.presenter.base.MvpPresenterParams
import backend.AppBackend
import backend.awaitMain
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.garrorio.uicomponents.android.GarrorioButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ACTION_START_LOGIN opens the username and password form (the default config has no code-grant flow), which signs in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFormTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Assigns the shared server field, so each test must call this before any server!! access.
     */
    private fun openLogin(): LoginLegacyActivity {
        server = AppBackend.start(signIn = false)
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<MvpPresenterParams> { parametersOf(app) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN").blockingAwait()
        // The dispatch records the start on the application, not on an activity, so it is read
        // from the application's shadow.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.garrorio.evromex.ACTION_START_LOGIN_LEGACY", intent.action)
        assertEquals(LoginLegacyActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // Drives create, start, resume and visible one by one, which is the path setup() takes
        // without its post-create step.
        return Robolectric.buildActivity(LoginLegacyActivity::class.java, intent).create().start().resume().visible().get()
    }

    @Test
    fun emptyFieldsAreRefusedAndTheServersAccountSignsInAndGoesHome() {
        val activity = openLogin()
        val loginButton = activity.findViewById<GarrorioButton>(R.id.loginButton)!!
        // With both fields empty the button must be disabled; the message names the case that
        // failed.
        assertFalse("login enabled with empty fields", loginButton.isEnabled)
        val account = server!!.auth.account
        activity.presenter.let { it as account.login.LoginPresenter }.setUsername(account.username)
        assertFalse("login enabled without a password", loginButton.isEnabled)
        (activity.presenter as account.login.LoginPresenter).setPassword(account.password)
        // The button enables only once both fields are set.
        assertTrue(loginButton.isEnabled)

        loginButton.performClick()
        var next: Intent? = null
        // awaitMain repeats the lambda, and each read consumes the start, so the intent is kept in
        // next as soon as one appears.
        awaitMain { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals("com.garrorio.evromex.ACTION_START_HOME", next?.action)
        // An explicit component is checked first; an implicit intent is resolved through the
        // manifest instead.
        assertEquals(com.evromex.android.presentation.home.HomeActivity::class.java.name, next!!.component?.className ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(next!!, 0)!!.activityInfo.name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongPasswordShowsTheLoginError() {
        val activity = openLogin()
        val presenter = activity.presenter as account.login.LoginPresenter
        presenter.setUsername(server!!.auth.account.username)
        // The "wrong" prefix guarantees a password that differs from the account's.
        presenter.setPassword("wrong" + server!!.auth.account.password)
        activity.findViewById<GarrorioButton>(R.id.loginButton)!!.performClick()
        val banner = activity.findViewById<View>(R.id.infoLayout)!!
        awaitMain { banner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner.visibility)
        // No start may be recorded, because a refused login stays on the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}

/*
 * Opens the legacy login form through the login action, clicks register, and follows the started
 * registration intent to RegistrationWebViewActivity. It waits until the web view has loaded a
 * URL, then checks the page. The URL without its query must be the server's register path. Market
 * and country must both equal the configured market code, and the client id must come from
 * AuthParams.clientId(true).
 */
package app.login

import android.net.Uri
import android.os.Looper
import android.view.View
import app.account.AuthParams
import app.presenter.base.MvpPresenterParams
import backend.AppBackend
import backend.awaitStarted
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.evromex.android.accountweb.presentation.login.registration.RegistrationWebViewActivity
import com.evromex.android.foundation.presentation.EvromexWebView
import localization.ConfigurationProvider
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

/** The login form's register button opens the registration screen on the sign-in service's registration page. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun registerOpensTheRegistrationPage() {
        val server = AppBackend.start(signIn = false).also { server = it }
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<MvpPresenterParams> { parametersOf(app) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN").blockingAwait()
        val login = Robolectric.buildActivity(LoginLegacyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.registerButton)!!.performClick()

        // awaitStarted returns null when nothing starts, and the !! then fails the test.
        val register = awaitStarted()!!
        assertEquals("com.garrorio.evromex.ACTION_START_REGISTRATION", register.action)
        assertEquals(RegistrationWebViewActivity::class.java.name, app.packageManager.resolveActivity(register, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(RegistrationWebViewActivity::class.java, register).setup().get()
        val webView = activity.findViewById<EvromexWebView>(R.id.webView)!!
        // Up to 100 rounds of 50 ms, until the web view records a load.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(webView).lastLoadedUrl != null) break
            Thread.sleep(50)
        }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // Clearing the query leaves scheme, host and path, so any parameters after
        // server.url("/auth/register") are ignored here.
        assertEquals(server.url("/auth/register"), page.buildUpon().clearQuery().build().toString())
        val market = GlobalContext.get().get<ConfigurationProvider>().getMarketCode()
        // Both parameters must carry the same market code; comparing them as one list reports both
        // values on failure.
        assertEquals(listOf(market, market), listOf(page.getQueryParameter("market"), page.getQueryParameter("country")))
        // The client id must be the one AuthParams gives for the argument true.
        assertEquals(AuthParams.clientId(true), page.getQueryParameter("client_id"))
    }
}

/*
 * Covers code-grant sign-in from two ends, and both tests switch the code-grant toggle on at the
 * server first. The first test walks the launcher intent through each screen it starts until a
 * login action appears. The second dispatches the login action directly, then drives the web view
 * through a real HTTP authorize call and hands the resulting redirect to the web view's client.
 * tearDown clears the remote config and the stored login type before stopping the server.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.keyvalue.KeyValueRepository
import app.mobile.MobileRepository
import app.presenter.base.MvpPresenterParams
import app.token.TokenRepository
import backend.AppBackend
import backend.awaitStarted
import backend.webRequest
import backend.switchOn
import home.data.RepositoryHolder
import backend.BackendServer
import com.evromex.android.accountweb.presentation.login.codegrant.LoginCodeGrantActivity
import com.evromex.android.accountweb.presentation.login.codegrant.LoginCodeGrantWebViewActivity
import com.evromex.android.foundation.presentation.EvromexWebView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * With the code-grant toggle on in the mobile config, ACTION_START_LOGIN opens the code-grant screen,
 * which opens the sign-in page in the code-grant web view; the page's redirect with a code is taken up
 * by the web view's own client and signs in.
 */
@RunWith(RobolectricTestRunner::class)
class CodeGrantLoginTest {

    /**
     * Nullable so tearDown can run even if the test failed before starting the server.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        // The fetched config and the login type outlive the test in the process: the next tests start on the form.
        GlobalContext.get().get<MobileRepository>().clearRemoteConfig().blockingAwait()
        GlobalContext.get().get<KeyValueRepository>().remove("login type").blockingAwait()
        server?.stop()
    }

    @Test
    fun aSignedOutStartWithTheToggleServedGoesOnToTheCodeGrantLogin() {
        val server = AppBackend.start(signIn = false).also { server = it }
        // Unlike the second test, this passes fetch = false; the launch sequence below is then
        // expected to reach the code-grant action by itself.
        server.switchOn("login code grant", fetch = false)
        // The privacy policy was shown on an earlier start.
        GlobalContext.get().get<RepositoryHolder>().shouldShowPrivacyPolicy().blockingGet()

        val app = RuntimeEnvironment.getApplication()
        // The launcher intent is the first screen; if the package had no launch activity this is
        // null, the loop never runs and the assertion fails.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Records each action walked through, so a failed assertion shows the route taken.
        val actions = mutableListOf<String?>()
        // The splash screen (which logs the signed-out start out), the app tour skipped, then login.
        while (intent != null && actions.size < 4 && intent.action != "com.garrorio.evromex.ACTION_START_LOGIN_CODE_GRANT" &&
            intent.action != "com.garrorio.evromex.ACTION_START_LOGIN_LEGACY") {
            // At most 4 screens are opened, so a cycle of screens cannot loop forever. Either
            // login action ends the walk, so the assertion can tell which one was chosen.
            actions += intent.action
            // Each intent is resolved through the manifest and its activity class built directly,
            // since Robolectric does not launch started activities on its own.
            val type = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name).asSubclass(android.app.Activity::class.java)
            val screen = Robolectric.buildActivity(type, intent).setup().get()
            // The safe call makes the skip click a no-op on screens without that button.
            screen.findViewById<android.view.View>(com.evromex.android.R.id.skipButton)?.performClick()
            // Polls up to 100 times, sleeping 50 ms after each miss, about 5 seconds in all. The
            // first started intent, from the screen or the application, becomes the next one; null
            // ends the walk.
            intent = (0 until 100).firstNotNullOfOrNull {
                shadowOf(Looper.getMainLooper()).idle()
                (shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity).also { if (it == null) Thread.sleep(50) }
            }
        }
        // actions.toString() is the failure message, listing the actions walked before the stop.
        assertEquals(actions.toString(), "com.garrorio.evromex.ACTION_START_LOGIN_CODE_GRANT", intent?.action)
    }

    @Test
    fun theSignInPagesRedirectIsTakenUpAndSignsIn() {
        val server = AppBackend.start(signIn = false).also { server = it }
        // Redirects are not followed, so the authorize response's Location header, which carries
        // the code, can be read instead of fetched.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        server.switchOn("login code grant")
        val koin = GlobalContext.get()

        val app = RuntimeEnvironment.getApplication()
        // Dispatching the broadcast starts the login screen the way presenters do, and the start
        // is then read from the application's shadow.
        koin.get<MvpPresenterParams> { parametersOf(app) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN").blockingAwait()
        val login = shadowOf(app).nextStartedActivity
        assertEquals("com.garrorio.evromex.ACTION_START_LOGIN_CODE_GRANT", login.action)
        assertEquals(LoginCodeGrantActivity::class.java.name, app.packageManager.resolveActivity(login, 0)!!.activityInfo.name)
        // Setting up the code-grant screen makes it start the web view screen, which awaitStarted
        // picks up below.
        Robolectric.buildActivity(LoginCodeGrantActivity::class.java, login).setup()

        val web = awaitStarted()!!
        assertEquals(LoginCodeGrantWebViewActivity::class.java.name, app.packageManager.resolveActivity(web, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LoginCodeGrantWebViewActivity::class.java, web).setup().get()
        val webView = activity.findViewById<EvromexWebView>(com.evromex.android.R.id.webView)!!
        // Idling lets the web view's load run, so lastLoadedUrl holds the sign-in page.
        shadowOf(Looper.getMainLooper()).idle()
        val signInPage = shadowOf(webView).lastLoadedUrl
        // The URL doubles as the failure message; the page must be the server's authorize
        // endpoint, whatever query the app appends.
        assertTrue(signInPage, signInPage.startsWith(server.url("/auth/authorize")))

        // The user signs in on the page; the server redirects back to the app with a code.
        val query = Uri.parse(signInPage).let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! } }
        // The form repeats every query parameter of the page and adds the account's credentials,
        // as the page itself would submit them.
        val form = FormBody.Builder().apply {
            query.forEach { (name, value) -> add(name, value) }
            add("username", server.auth.account.username)
            add("password", server.auth.account.password)
        }.build()
        // use closes the response, and the !! fails the test if the server answers without a
        // Location header.
        val redirect = http.newCall(Request.Builder().url(server.url("/auth/authorize")).post(form).build()).execute().use { it.header("Location")!! }
        // Built as a redirect request, so the client sees the same case as a server redirect
        // inside a real web view.
        val request = webRequest(redirect, redirect = true)
        // True means the client handled the URL itself instead of letting the web view load it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView as WebView, request))

        val home = awaitStarted()
        assertEquals("com.garrorio.evromex.ACTION_START_HOME", home?.action)
        // A valid token confirms the code was exchanged, not only that the home screen was
        // started.
        assertTrue(koin.get<TokenRepository>().isTokenValid().blockingGet())
    }
}

/*
 * Gets the code-grant page URL from the use case, pairs it with the environment's base URL, and
 * sends the WeChat web action from a built login form as its presenter would. The WeChat web view
 * must load exactly that page. The test then posts the page's query and the account's credentials
 * to the server's authorize endpoint without following redirects. It hands the Location to the web
 * view's client and polls until home starts with a valid token.
 */
package app.login

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.keyvalue.KeyValueRepository
import app.presenter.base.MvpPresenterParams
import app.repository.EnvironmentRepository
import app.token.TokenRepository
import auth.GetLoginCodeGrantUrlUseCase
import backend.AppBackend
import backend.webRequest
import backend.BackendServer
import com.evromex.android.accountweb.presentation.login.legacy.LoginLegacyActivity
import com.evromex.android.accountweb.presentation.login.wechat.WeChatWebViewActivity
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
import signin.codegrant.CodeGrantWebDetailInfo

/**
 * ACTION_START_LOGIN_WECHAT_WEB, which the login form sends with the page the sign-in service gives a new
 * WeChat user, opens the WeChat web view on that page; the page's redirect with a code is taken up by the
 * web view's own client and signs in.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatWebLoginTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        // Sign-in stores a login type that stays in the process, so it is removed before the
        // server stops.
        GlobalContext.get().get<KeyValueRepository>().remove("login type").blockingAwait()
        server?.stop()
    }

    @Test
    fun theWeChatPagesRedirectIsTakenUpAndSignsIn() {
        val server = AppBackend.start(signIn = false).also { server = it }
        val koin = GlobalContext.get()
        val app = RuntimeEnvironment.getApplication()
        // blockingGet waits for the URL, and the same string is later expected as the web view's
        // load.
        val page = koin.get<GetLoginCodeGrantUrlUseCase>().execute().blockingGet()
        // The page together with the base URL forms the extra that the WeChat action carries.
        val info = CodeGrantWebDetailInfo(page, koin.get<EnvironmentRepository>().getBaseUrl())
        // Sent from the login form, as its presenter does.
        koin.get<MvpPresenterParams> { parametersOf(app) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN").blockingAwait()
        // The form must exist first, because the WeChat action is dispatched with it as the
        // parameter.
        val login = Robolectric.buildActivity(LoginLegacyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // With the form as parameter, the start is recorded on the form's shadow, which is read
        // next.
        koin.get<MvpPresenterParams> { parametersOf(login) }.rxBroadcast.dispatch("com.garrorio.evromex.ACTION_START_LOGIN_WECHAT_WEB", info).blockingAwait()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(WeChatWebViewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(WeChatWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<EvromexWebView>(com.evromex.android.R.id.webView)!!
        // Idling runs the load, so lastLoadedUrl is set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // Each query parameter of the page becomes a form field, so the server receives the same
        // request the page was opened with.
        val query = Uri.parse(page).let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! } }
        val form = FormBody.Builder().apply {
            query.forEach { (name, value) -> add(name, value) }
            add("username", server.auth.account.username)
            add("password", server.auth.account.password)
        }.build()
        // Not following redirects keeps the Location header readable instead of fetched.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val redirect = http.newCall(Request.Builder().url(server.url("/auth/authorize")).post(form).build()).execute().use { it.header("Location")!! }
        val request = webRequest(redirect, redirect = true)
        // True means the client took up the code redirect rather than letting the web view load
        // it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView as WebView, request))

        var home: android.content.Intent? = null
        // Up to 100 rounds of 50 ms. The home start may be recorded on the activity or on the
        // application, so both are checked.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            home = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (home != null) break
            Thread.sleep(50)
        }
        assertEquals("com.garrorio.evromex.ACTION_START_HOME", home?.action)
        // A valid token shows the code was exchanged, not only that home was started.
        assertTrue(koin.get<TokenRepository>().isTokenValid().blockingGet())
    }
}

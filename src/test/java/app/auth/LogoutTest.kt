/*
 * Runs the app against a local AppBackend server under Robolectric and checks how a rejected token
 * is handled. Tokens are revoked on the server with a plain client. whoami then calls a protected
 * route through the app's auth client off the main thread, idling the main looper meanwhile. One
 * test expects the access token cleared and login started; the other makes refresh answer 503 and
 * expects the session kept.
 */
package app.auth

import android.os.Looper
import auth.AccountManagerRepository
import backend.AppBackend
import backend.BackendServer
import backend.SignInStandIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A session the server has ended: the app logs out through its logout handlers and returns to login. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    /**
     * Kept in a field so tearDown stops the server even when a test fails.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun aRevokedSessionClearsTheAccountAndReturnsToLogin() {
        val server = AppBackend.start().also { server = it }
        val koin = GlobalContext.get()
        val accounts = koin.get<AccountManagerRepository>()
        val plain = OkHttpClient()
        // Both tokens are revoked with a plain client that has none of the app's auth handling, so
        // no refresh can recover the session.
        for (token in listOf(accounts.accessToken.blockingGet(), accounts.refreshToken.blockingGet())) {
            val revoke = Request.Builder().url(server.url(SignInStandIn.REVOKE)).post(FormBody.Builder().add("token", token).build()).build()
            plain.newCall(revoke).execute().close()
        }
        assertEquals(401, whoami(server))

        // onErrorReturnItem turns a missing token into an empty string, so a cleared token reads
        // as empty.
        assertEquals("", accounts.accessToken.onErrorReturnItem("").blockingGet())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("the app did not return to login", next)
        assertEquals("com.garrorio.evromex.ACTION_START_LOGIN", next.action)
    }

    @Test
    fun aRefreshAnsweredWithAServerErrorKeepsTheSession() {
        val server = AppBackend.start().also { server = it }
        val koin = GlobalContext.get()
        val accounts = koin.get<AccountManagerRepository>()
        val revoke = Request.Builder().url(server.url(SignInStandIn.REVOKE))
            .post(FormBody.Builder().add("token", accounts.accessToken.blockingGet()).build()).build()
        // Only the access token is revoked here, so the refresh token stays valid.
        OkHttpClient().newCall(revoke).execute().close()
        // The sign-in service is down for a moment: the refresh that the revoked access token needs fails.
        for (path in listOf(SignInStandIn.TOKEN, SignInStandIn.PASSWORD_FLOW)) {
            server.route("POST", path) { it.respondJson(503, mapOf("error" to "unavailable")) }
        }
        assertEquals(401, whoami(server))

        assertNotEquals("the session was lost", "", accounts.accessToken.onErrorReturnItem("").blockingGet())
        assertNull("the app returned to login", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** Calls a route that needs a valid token through the app's auth client, as the app's own calls do. */
    private fun whoami(server: BackendServer): Int {
        // When requireToken gives null, the route returns without sending the 200.
        server.route("GET", "/whoami") { call ->
            server.auth.requireToken(call) ?: return@route
            call.respond(200)
        }
        // Off the main thread: the logout posts its work to the main looper.
        val request = Request.Builder().url(server.baseUrl + "/whoami").build()
        // A single-thread executor runs the blocking call so this thread can keep idling the main
        // looper.
        val call = Executors.newSingleThreadExecutor().submit<Int> {
            GlobalContext.get().get<OkHttpClient>(named("auth client")).newCall(request).execute().use { it.code }
        }
        // Runs main-looper work posted during the call, every 20 ms, until the call finishes.
        while (!call.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle runs work that was posted as the call finished.
        shadowOf(Looper.getMainLooper()).idle()
        return call.get()
    }
}

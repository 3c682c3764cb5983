/*
 * Starts an AppBackend server and loads the root home document through the app's connector,
 * checking that it came from GET /. It then calls a protected route through the auth client. The
 * route records the Authorization header and the user that requireToken resolves, which must be a
 * Bearer token for the server's account.
 */
package app.auth

import app.connector.ConnectorResult
import backend.AppBackend
import backend.BackendServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The root home document, the password sign-in and the bearer token on the auth client, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun signsInAndTheAuthClientSendsTheIssuedToken() {
        val server = AppBackend.start().also { server = it }
        val koin = GlobalContext.get()
        assertNotNull(koin.get<ConnectorResult>().getRootHome().blockingGet().links.organize)
        // substringBefore drops any query, so only the method and path are compared.
        assertTrue(server.requests.any { it.substringBefore("?") == "GET /" })
        var header: String? = null
        var user: String? = null
        server.route("GET", "/whoami") { call ->
            header = call.header("Authorization")
            user = server.auth.requireToken(call) ?: return@route
            call.respond(200)
        }

        val request = Request.Builder().url(server.baseUrl + "/whoami").build()
        // execute is synchronous, so header and user are set once use returns.
        koin.get<OkHttpClient>(named("auth client")).newCall(request).execute().use { assertEquals(200, it.code) }

        assertTrue(header!!.startsWith("Bearer "))
        assertEquals(server.auth.account.username, user)
    }
}

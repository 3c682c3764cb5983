// Stand-in replacement of the app's backend (not the real service): a plain sign-in server in
// BackendServer. It holds one account, checks the user name and password it is given, issues access
// and refresh tokens (password, refresh and code-grant flows), serves a plain HTML login page for the
// code grant, registration and forgot-password pages, and lets the other endpoints check a bearer token.
package backend

import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SignInStandIn internal constructor(private val server: BackendServer, username: String, password: String) {

    class Account(
        var username: String,
        var password: String,
        var email: String = username,
        var givenName: String = "Test",
        var familyName: String = "User",
        val id: String = UUID.randomUUID().toString()
    )

    private class Token(val username: String, val expiresAt: Long)

    private class Grant(val username: String, val redirectUri: String, val challenge: String?, val challengeMethod: String?)

    /** The one account; its fields may be changed at any time. */
    val account = Account(username, password)

    /** Life of an access token, in seconds. */
    @Volatile
    var accessTokenSeconds = 3600L

    private val accessTokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, Grant>()

    /** Accounts made on the registration page, by user name; they sign in like the one account. */
    val registered = ConcurrentHashMap<String, Account>()

    /** User names for which the forgot-password page was sent, in order. */
    val passwordResets: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:auth-token", TOKEN)
            link(HOME, "tmde2:auth-resource-owner-password-flow", PASSWORD_FLOW)
            link(HOME, "tmde2:auth-openid-discovery", DISCOVERY)
            route("POST", TOKEN, ::token)
            route("POST", PASSWORD_FLOW, ::token)
            route("GET", DISCOVERY, ::discovery)
            route("GET", AUTHORIZE) { call -> loginPage(call, call.query, null) }
            route("POST", AUTHORIZE, ::login)
            route("POST", REVOKE, ::revoke)
            link(HOME, "tmde2:auth-registration", "$REGISTRATION{?client_id,redirect_uri,market,country}", templated = true)
            link(HOME, "tmde2:auth-forgot-password", FORGOT_PASSWORD)
            route("GET", REGISTRATION) { call -> formPage(call, "Register", REGISTRATION, null, "password") }
            route("POST", REGISTRATION, ::registerAccount)
            route("GET", FORGOT_PASSWORD) { call -> formPage(call, "Forgot password", FORGOT_PASSWORD, null) }
            route("POST", FORGOT_PASSWORD, ::forgotPassword)
        }
    }

    /** The user name that the request's bearer token belongs to; or answers 401 and returns null. */
    fun requireToken(call: BackendServer.Call): String? {
        // Whatever word stands before the token is accepted as the scheme, because only the text
        // after the last space is used. OAuth 2.0 bearer usage sends the token with the "Bearer"
        // scheme.
        val token = call.header("Authorization")?.trim()?.substringAfterLast(' ')
        val found = token?.let { accessTokens[it] }
        if (found != null && found.expiresAt > System.currentTimeMillis()) return found.username
        call.respond(
            401, server.toJson(mapOf("error" to "invalid_token")),
            headers = mapOf("WWW-Authenticate" to "Bearer error=\"invalid_token\"")
        )
        return null
    }

    /** Issues tokens for the account without a login, as a test's own setup. */
    fun issueTokens(): Map<String, Any> = tokensFor(account.username)

    fun checkCredentials(username: String?, password: String?): Boolean =
        accountOf(username)?.let { password == it.password } ?: false

    private fun accountOf(username: String?): Account? =
        if (username?.lowercase() in removed) null
        else if (username.equals(account.username, ignoreCase = true)) account else registered[username?.lowercase()]

    /** User names whose account was deleted: they sign in no more. */
    private val removed: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Deletes the account of [username]: it can't sign in any more, and its tokens end. */
    fun removeAccount(username: String) {
        removed += username.lowercase()
        registered.remove(username.lowercase())
        accessTokens.values.removeIf { it.username.equals(username, ignoreCase = true) }
        refreshTokens.values.removeIf { it.equals(username, ignoreCase = true) }
    }

    private fun token(call: BackendServer.Call) {
        // A JSON body is accepted here as well as a form. The OAuth 2.0 token endpoint takes its
        // parameters form-encoded.
        val isJson = call.header("Content-Type")?.contains("json") == true
        @Suppress("UNCHECKED_CAST")
        val params = if (isJson) (call.json() as? Map<String, Any?>).orEmpty().mapValues { it.value?.toString() } else call.form()
        // A request with no grant_type is handled as the password grant here, and a code exchange
        // is accepted without redirect_uri. The OAuth 2.0 token endpoint instead requires
        // grant_type, and it requires a matching redirect_uri whenever the authorization request
        // carried one, as every code issued by login here does.
        val username: String? = when (params["grant_type"] ?: "password") {
            "password" -> accountOf(params["username"])?.username?.takeIf { checkCredentials(params["username"], params["password"]) }
            "refresh_token" -> params["refresh_token"]?.let { refreshTokens.remove(it) }
            "authorization_code" -> params["code"]?.let { codes.remove(it) }
                ?.takeIf { grant -> params["redirect_uri"].let { it == null || it == grant.redirectUri } }
                ?.takeIf { grant -> verifies(grant, params["code_verifier"]) }
                ?.username
            else -> return call.respondJson(400, mapOf("error" to "unsupported_grant_type"))
        }
        if (username == null) {
            call.respondJson(400, mapOf("error" to "invalid_grant", "error_description" to "wrong credentials, code or refresh token"))
        } else {
            call.respondJson(200, tokensFor(username))
        }
    }

    private fun tokensFor(username: String): Map<String, Any> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Token(username, System.currentTimeMillis() + accessTokenSeconds * 1000)
        refreshTokens[refresh] = username
        return mapOf(
            "access_token" to access,
            "token_type" to "Bearer",
            "expires_in" to accessTokenSeconds,
            "refresh_token" to refresh,
            "id_token" to idToken(),
            "scope" to "openid"
        )
    }

    // An unsigned OpenID id token carrying the account's user info.
    private fun idToken(): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString(server.toJson(mapOf("alg" to "none", "typ" to "JWT")).toByteArray())
        val claims = encoder.encodeToString(server.toJson(userInfoOf()).toByteArray())
        return "$header.$claims."
    }

    private fun userInfoOf(): Map<String, Any> = mapOf(
        "sub" to account.id, "dcid" to account.id, "preferred_username" to account.username,
        "email" to account.email, "given_name" to account.givenName, "family_name" to account.familyName
    )

    private fun verifies(grant: Grant, verifier: String?): Boolean = when {
        grant.challenge == null -> true
        verifier == null -> false
        grant.challengeMethod.equals("S256", ignoreCase = true) -> Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) == grant.challenge
        else -> verifier == grant.challenge
    }

    private fun discovery(call: BackendServer.Call) = call.respondJson(
        200, mapOf(
            "issuer" to server.url(server.homePath(HOME)),
            "authorization_endpoint" to server.url(AUTHORIZE),
            "token_endpoint" to server.url(TOKEN),
            "revocation_endpoint" to server.url(REVOKE),
            "response_types_supported" to listOf("code"),
            "grant_types_supported" to listOf("authorization_code", "refresh_token", "password"),
            "code_challenge_methods_supported" to listOf("S256", "plain")
        )
    )

    // The code-grant login page: the form posts the credentials with the authorize parameters.
    private fun loginPage(call: BackendServer.Call, params: Map<String, String>, error: String?) {
        if (params["redirect_uri"].isNullOrEmpty()) {
            return call.respondHtml(400, "<html><body><p>redirect_uri is missing</p></body></html>")
        }
        val hidden = params.filterKeys { it != "username" && it != "password" }.entries.joinToString("\n") { (name, value) ->
            "<input type=\"hidden\" name=\"${html(name)}\" value=\"${html(value)}\"/>"
        }
        call.respondHtml(
            200, """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>Sign in</title></head><body>
            <h1>Sign in</h1>
            ${error?.let { "<p id=\"error\">${html(it)}</p>" } ?: ""}
            <form method="post" action="$AUTHORIZE">
            $hidden
            <label>User name <input type="text" name="username" value="${html(params["username"].orEmpty())}"/></label>
            <label>Password <input type="password" name="password"/></label>
            <button type="submit">Sign in</button>
            </form>
            </body></html>
            """.trimIndent()
        )
    }

    private fun login(call: BackendServer.Call) {
        val params = call.query + call.form()
        val redirectUri = params["redirect_uri"]
        if (redirectUri.isNullOrEmpty() || !checkCredentials(params["username"], params["password"])) {
            return loginPage(call, params, "Wrong user name or password")
        }
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(accountOf(params["username"])!!.username, redirectUri, params["code_challenge"], params["code_challenge_method"])
        val query = listOfNotNull("code" to code, params["state"]?.let { "state" to it })
            .joinToString("&") { (name, value) -> name + "=" + URLEncoder.encode(value, "UTF-8") }
        call.redirect(redirectUri + (if ("?" in redirectUri) "&" else "?") + query)
    }

    // A plain form page: a user name field, and a password field where asked.
    private fun formPage(call: BackendServer.Call, title: String, action: String, message: String?, vararg more: String) {
        val fields = more.joinToString("\n") { "<label>$it <input type=\"password\" name=\"$it\"/></label>" }
        call.respondHtml(
            200, """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>${html(title)}</title></head><body>
            <h1>${html(title)}</h1>
            ${message?.let { "<p id=\"message\">${html(it)}</p>" } ?: ""}
            <form method="post" action="$action">
            <label>User name <input type="text" name="username"/></label>
            $fields
            <button type="submit">${html(title)}</button>
            </form>
            </body></html>
            """.trimIndent()
        )
    }

    private fun registerAccount(call: BackendServer.Call) {
        val params = call.form()
        val username = params["username"]?.trim().orEmpty()
        val password = params["password"].orEmpty()
        when {
            username.isEmpty() || password.isEmpty() -> formPage(call, "Register", REGISTRATION, "User name and password are required", "password")
            accountOf(username) != null -> formPage(call, "Register", REGISTRATION, "This user name is taken", "password")
            else -> {
                registered[username.lowercase()] = Account(username, password)
                call.respondHtml(201, "<html><body><p id=\"message\">Account created</p></body></html>")
            }
        }
    }

    private fun forgotPassword(call: BackendServer.Call) {
        val username = call.form()["username"]?.trim().orEmpty()
        if (username.isEmpty()) return formPage(call, "Forgot password", FORGOT_PASSWORD, "User name is required")
        // The same answer for a known and an unknown name; only a known one is recorded.
        accountOf(username)?.let { passwordResets += it.username }
        call.respondHtml(200, "<html><body><p id=\"message\">If the account exists, an email is on its way</p></body></html>")
    }

    private fun revoke(call: BackendServer.Call) {
        val token = call.form()["token"]
        if (token != null) {
            accessTokens.remove(token)
            refreshTokens.remove(token)
        }
        call.respond(200)
    }

    private fun html(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        const val HOME = "tmde2:auth"
        const val TOKEN = "/auth/token"
        const val PASSWORD_FLOW = "/auth/password"
        const val DISCOVERY = "/auth/.well-known/openid-configuration"
        const val AUTHORIZE = "/auth/authorize"
        const val REVOKE = "/auth/revoke"
        const val REGISTRATION = "/auth/register"
        const val FORGOT_PASSWORD = "/auth/forgot-password"
    }
}

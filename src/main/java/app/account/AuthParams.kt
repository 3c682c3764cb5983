package app.account

import android.util.Base64

/** Client ids of the sign-in flows and the Basic authorization that the token endpoint takes. */
object AuthParams {

    private const val PASSWORD_CLIENT_ID = "mobile-app"
    private const val CODE_GRANT_CLIENT_ID = "mobile-app-code-grant"

    fun clientId(isCodeGrant: Boolean): String = if (isCodeGrant) CODE_GRANT_CLIENT_ID else PASSWORD_CLIENT_ID

    fun authorizationHeader(isCodeGrant: Boolean, authClientSecret: String, discoveryClientSecret: String): String {
        val secret = if (isCodeGrant) discoveryClientSecret else authClientSecret
        val credentials = "${clientId(isCodeGrant)}:$secret".toByteArray()
        return "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP)
    }
}

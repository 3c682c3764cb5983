/*
 * Turns the token endpoint's answer into credentials, reading the user's details from the id
 * token's payload.
 */
package app.account

import android.util.Base64
import auth.AuthCredentials
import auth.UserInfo
import network.ApiResponse
import org.json.JSONObject

/** Maps the token endpoint's answer; the user comes from the claims of the id token, when sent. */
class AuthResponseMapper {

    /**
     * expiresIn counts seconds, so with 3600 at a clock of 1,000,000 ms, expirationMillis becomes
     * 4,600,000.
     */
    fun mapAuthResponse(response: ApiResponse): AuthCredentials = AuthCredentials(
        accessToken = response.accessToken,
        refreshToken = response.refreshToken,
        userInfo = response.idToken?.let(::userInfo),
        expirationMillis = System.currentTimeMillis() + response.expiresIn * 1000
    )

    private fun userInfo(idToken: String): UserInfo? = runCatching {
        // A JWT is header.payload.signature, so index 1 is the base64url payload; a token without
        // a dot throws, and runCatching turns that into null.
        val payload = idToken.split('.')[1]
        val claims = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        UserInfo(
            email = claims.optString("email").ifEmpty { null },
            familyName = claims.optString("family_name").ifEmpty { null },
            givenName = claims.optString("given_name").ifEmpty { null },
            dcid = claims.optString("dcid").ifEmpty { null }
        )
    }.getOrNull()
}

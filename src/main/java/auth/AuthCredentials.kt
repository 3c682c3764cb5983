package auth

/** What a sign-in or a token refresh gives: the tokens, their expiry and the user. */
data class AuthCredentials(
    val accessToken: String,
    val refreshToken: String?,
    val userInfo: UserInfo?,
    val expirationMillis: Long
)

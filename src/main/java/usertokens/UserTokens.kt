package usertokens

/**
 * UserTokens holds the access token and the web session token.
 */
data class UserTokens(
    val accessToken: String,
    val webSessionToken: String
)

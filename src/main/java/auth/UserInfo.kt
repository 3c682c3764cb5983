package auth

/** The signed-in user, as the id token tells it. */
data class UserInfo(
    val email: String?,
    val familyName: String?,
    val givenName: String?,
    val dcid: String?
)

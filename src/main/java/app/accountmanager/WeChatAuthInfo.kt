package app.accountmanager

/** The sign-in service's answer to a WeChat token: a code that signs in, or the registration page for a new user. */
data class WeChatAuthInfo(
    val code: String?,
    val redirectUrl: String?
)

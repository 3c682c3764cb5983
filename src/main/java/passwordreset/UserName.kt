package passwordreset

/** The user name a password reset is sent for; null until the profile has loaded. */
@JvmInline
value class UserName(val value: String?)

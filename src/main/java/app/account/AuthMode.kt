package app.account

/** How the user signed in; stored under "login type" and read back by the token refresh. */
enum class AuthMode(val value: String) {
    LEGACY("legacy"),
    CODE_GRANT("code grant");

    companion object {
        fun fromValue(value: String): AuthMode = entries.firstOrNull { it.value == value } ?: LEGACY
    }
}

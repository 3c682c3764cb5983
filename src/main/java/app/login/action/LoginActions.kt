package app.login.action

const val ACTION_START_LOGIN_CODE_GRANT = "com.garrorio.evromex.ACTION_START_LOGIN_CODE_GRANT"
const val ACTION_START_LOGIN_LEGACY = "com.garrorio.evromex.ACTION_START_LOGIN_LEGACY"

/** The login screen's action: the code-grant web flow when enabled, else the legacy form. */
fun Boolean.toStringValue(): String = if (this) ACTION_START_LOGIN_CODE_GRANT else ACTION_START_LOGIN_LEGACY

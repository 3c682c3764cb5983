package loginerror

/** The sign-in service refused the user name and password. */
class LoginFailedException(cause: Throwable) : Exception("login failed", cause)

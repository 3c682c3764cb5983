package login

/** The action that opens the login screen. */
object LoginActionUtils {

    const val ACTION_START_LOGIN = "com.garrorio.evromex.ACTION_START_LOGIN"

    fun loginAction(isTrialEnabled: Boolean): String = ACTION_START_LOGIN
}

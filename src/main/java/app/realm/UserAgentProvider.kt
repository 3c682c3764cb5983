package app.realm

/**
 * The User-Agent the app's web views send: the system's own, with the app's name appended so that
 * pages can tell they are shown inside the app.
 */
object UserAgentProvider {
    private const val APP_AGENT = "RecipeApp-Android"

    fun userAgent(): String {
        val system = System.getProperty("http.agent").orEmpty()
        return if (system.isEmpty()) APP_AGENT else "$system $APP_AGENT"
    }

    /** The system's own User-Agent, without the app's name: the server answers as to any client. */
    fun alternativeUserAgent(): String = System.getProperty("http.agent").orEmpty().ifEmpty { APP_AGENT }
}

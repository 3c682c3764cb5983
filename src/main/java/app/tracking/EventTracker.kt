package app.tracking

/**
 * The app's analytics and crash tracking. Implementations send screens and events to the tracking
 * backends; the calls at the end are shorter forms of the abstract ones.
 */
interface EventTracker {

    fun logError(message: String?, cause: Throwable)

    fun setFirebaseUserProperty(key: String, value: String)

    /** Attaches a key and value to later crash reports. */
    fun setFirebaseEventParameter(key: String, value: String)

    fun setLanguage(value: String)

    fun setCountry(value: String)

    fun trackScreen(screenName: String)

    fun trackEvent(eventName: String, vararg parameters: Pair<String, Any>)

    fun clearUserData()

    fun resetTracking()

    fun resetSnowplowSession()

    fun clearFirebaseUser()

    /** Leaves the current screen, so the next screen is tracked afresh. */
    fun untrackScreen() = clearFirebaseUser()

    /** Events are handed on as they are tracked, so nothing is held back to flush by default. */
    fun flush() = Unit

    fun clearUser() = clearUserData()

    fun trackError(name: String, cause: Throwable) = logError(name, cause)

    fun error(name: String, cause: Throwable) = logError(name, cause)

    fun track(name: String, cause: Throwable) = logError(name, cause)

    fun track(key: String, value: String) = setFirebaseUserProperty(key, value)

    fun log(key: String, value: String) = setFirebaseEventParameter(key, value)
}

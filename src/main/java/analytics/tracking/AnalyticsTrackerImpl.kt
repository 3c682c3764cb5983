/*
 * Implements EventTracker by forwarding each call to firebaseTracker, snowplowTracker or both,
 * with no state of its own. setLanguage, trackScreen, resetTracking and setCountry reach both
 * trackers, resetSnowplowSession reaches only snowplowTracker, and every other method goes only to
 * firebaseTracker. Calls are independent and need no order.
 */
package analytics.tracking

import app.analytics.FirebaseAnalyticsTracker
import app.tracking2.PageContextTracker
import app.tracking.EventTracker

class AnalyticsTrackerImpl(
    private val firebaseTracker: FirebaseAnalyticsTracker,
    private val snowplowTracker: PageContextTracker,
) : EventTracker {
    override fun logError(message: String?, cause: Throwable) {
        firebaseTracker.recordException(message, cause)
    }

    override fun setFirebaseUserProperty(key: String, value: String) {
        firebaseTracker.setUserProperty(key, value)
    }

    override fun setFirebaseEventParameter(key: String, value: String) {
        // The pair is stored as a Crashlytics key, not attached to events passed to logEvent.
        firebaseTracker.setCrashlyticsKey(key, value)
    }

    override fun setLanguage(value: String) {
        firebaseTracker.setUserProperty("language", value)
        snowplowTracker.setLanguage(value)
    }

    override fun trackScreen(screenName: String) {
        firebaseTracker.logScreenView(screenName)
        snowplowTracker.trackPage(screenName)
    }

    override fun trackEvent(eventName: String, vararg parameters: Pair<String, Any>) {
        // The pairs are spread back into logEvent unchanged; snowplowTracker gets no custom
        // events.
        firebaseTracker.logEvent(eventName, *parameters)
    }

    override fun clearUserData() {
        firebaseTracker.syncUserId()
    }

    override fun resetTracking() {
        firebaseTracker.resetAnalyticsData()
        snowplowTracker.reset()
    }

    override fun resetSnowplowSession() {
        snowplowTracker.setLoggedIn()
    }

    override fun setCountry(value: String) {
        firebaseTracker.setUserProperty("country", value)
        snowplowTracker.setCountry(value)
    }

    override fun clearFirebaseUser() {
        firebaseTracker.resetScreenName()
    }
}

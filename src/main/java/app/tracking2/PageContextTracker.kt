/*
 * Keeps country, language and logged-in state in state flows and attaches them as a page context
 * to each page event sent through the tracker that SnowplowTrackerManager holds. The setters must
 * run before trackPage for their values to show up in events. Once set, loggedIn returns to false
 * only through reset, which also empties country and language. trackPage logs whether the tracker
 * accepted the event.
 */
package app.tracking2

import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import kotlinx.coroutines.flow.MutableStateFlow
import app.logging.Logger
import java.util.UUID

class PageContextTracker constructor(
    private val snowplowTrackerManager: SnowplowTrackerManager,
) {

    private val country: MutableStateFlow<String> = MutableStateFlow("")
    private val language: MutableStateFlow<String> = MutableStateFlow("")
    private val loggedIn: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private fun createPageContext(
        canonicalUrl: String,
    ): SelfDescribingJson {
        return SelfDescribingJson(
            "iglu:com.garrorio/pageContext/jsonschema/1-0-2",
            mapOf(
                "canonicalURL" to canonicalUrl,
                "country" to country.value,
                "language" to language.value,
                "division" to "Kitchenhub",
                "subSystem" to "app",
                "loggedIn" to loggedInValue
            )
        )
    }

    /**
     * The logged-in flag goes into the context as the strings "yes" or "no", not as a boolean.
     */
    private val loggedInValue: String
        get() = if (loggedIn.value) "yes" else "no"

    fun reset() {
        country.value = ""
        language.value = ""
        loggedIn.value = false
    }

    fun setCountry(value: String) {
        this.country.value = value
    }

    fun setLanguage(value: String) {
        this.language.value = value
    }

    fun setLoggedIn() {
        loggedIn.value = true
    }

    fun trackPage(
        screenName: String,
    ) {
        val event = SelfDescribing(createPageContext(screenName))
        // When no tracker exists, track is never called and the event is dropped. This is the case
        // before restart or after releaseTracker, and it is logged as a failure below.
        val trackId: UUID? = snowplowTrackerManager.getTrackerFlow().value?.track(event)
        if (trackId != null) {
            val countryVal = country.value
            val languageVal = language.value
            val loggedInVal = loggedInValue
            Logger.info("SNOWPLOW -> successfully created and send track with id $trackId and values: canonicalURL: $screenName country: $countryVal language: $languageVal division: Kitchenhub subSystem: app loggedIn: $loggedInVal")
        } else {
            Logger.info("SNOWPLOW -> Failed to track values")
        }
    }
}

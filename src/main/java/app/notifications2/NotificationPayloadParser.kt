/*
 * Reads values out of a notification payload given as a string map, for the model and view
 * mappers. parseMandatoryValues is the gate: it needs an id, a state matching the payload's state
 * label case-insensitively, and an end time, and it drops payloads whose end time is before
 * currentTime. The other getters return the raw value or null, with small conversions for
 * booleans, seconds-based dates and combined info text.
 */
package app.notifications2

import app.cooking2.WelnoNor.WelnoNorState
import app.logging.Logger
import java.util.Date
import java.util.concurrent.TimeUnit

internal object NotificationPayloadParser {

    fun parseMandatoryValues(message: Map<String, String>, currentTime: Date): MandatoryMessageValues? {
        val id = getId(message)
        val idInt = id?.hashCode()
        val state = findState(message)
        // Alerting states take currentTime as their end time, so they pass the expiry check below,
        // because equal times do not count as expired.
        val endTimestamp = resolveEndTimestamp(message["endTimestamp"], state, currentTime)
        return if (id == null || idInt == null || endTimestamp == null || state == null) {
            Logger.logMessage("Missing mandatory values in Notification payload")
            null
        } else if (isExpired(currentTime, endTimestamp)) {
            null
        } else {
            MandatoryMessageValues(
                idInt,
                id,
                state,
                endTimestamp
            )
        }
    }

    private fun findState(message: Map<String, String>): WelnoNorState? =
        WelnoNorState.entries
            .find { entry ->
                entry.label.equals(message["state"], ignoreCase = true)
            }

    fun getId(message: Map<String, String>): String? = message["id"]

    fun getStaleDate(message: Map<String, String>): Date? =
        message["staleDateSeconds"]?.let { parseDateFromSeconds(it) }

    fun getDeviceId(message: Map<String, String>): String? = message["deviceId"]

    fun getPrimaryInfo(message: Map<String, String>): String? = message["primaryInfo"]

    fun getSecondaryInfo(message: Map<String, String>): String? = message["secondaryInfo"]

    fun getSeparator(message: Map<String, String>): String? = message["separator"]

    fun getIcon(message: Map<String, String>): String? = message["icon"]

    fun getLeadingText(message: Map<String, String>): String? = message["leadingText"]

    fun getTrailingText(message: Map<String, String>): String? = message["trailingText"]

    fun getRecipeId(message: Map<String, String>): String? = message["recipeId"]

    /**
     * Only a value equal to "true", ignoring case, gives true; an absent key or any other text
     * gives false.
     */
    fun isTimeEstimated(message: Map<String, String>): Boolean = message["isTimeEstimated"]?.toBoolean() ?: false

    // Joins leading and trailing text with the format when both are present, else returns whichever is present
    fun buildInfoText(
        message: Map<String, String>,
        infoTextFormat: String
    ): String? {
        val leadingText = getLeadingText(message)
        val trailingText= getTrailingText(message)
        val leadingTextIsBlank = leadingText.isNullOrBlank()
        val trailingTextIsBlank = trailingText.isNullOrBlank()
        return when {
            // For example, leading "A", trailing "B" and format "%s - %s" give "A - B"; a blank
            // leading text with trailing "B" gives "B".
            !leadingTextIsBlank && !trailingTextIsBlank -> infoTextFormat.format(leadingText, trailingText)
            leadingTextIsBlank && !trailingTextIsBlank -> trailingText
            leadingTextIsBlank -> null
            else -> leadingText
        }
    }

    private fun parseDateFromSeconds(seconds: String): Date? {
        return try {
            // A value like "12.5" throws NumberFormatException; very large seconds saturate at
            // Long.MAX_VALUE millis rather than overflowing.
            Date(TimeUnit.SECONDS.toMillis(seconds.toLong()))
        } catch (e: NumberFormatException) {
            Logger.logException(e, "Wrong format for Notification payload")
            null
        }
    }

    // Alerting states and payloads without an end timestamp end at the current time
    private fun resolveEndTimestamp(
        endTimestampSeconds: String?,
        state: WelnoNorState?,
        currentTime: Date
    ): Date? {
        val isStateAlerting = state?.alerting ?: false
        return when {
            // A null state is not alerting, so it also reaches the seconds parse when a timestamp
            // is present.
            isStateAlerting || endTimestampSeconds == null -> currentTime
            else -> parseDateFromSeconds(endTimestampSeconds)
        }
    }

    /**
     * Only a strictly earlier end time counts as expired; an end time equal to currentTime stays
     * live.
     */
    private fun isExpired(
        currentTime: Date,
        endTimestamp: Date
    ) = endTimestamp.compareTo(currentTime) < 0

}

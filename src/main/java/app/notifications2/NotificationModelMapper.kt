/*
 * Turns a notification payload map into a WelnoNor model, or null when parseMandatoryValues
 * rejects it for missing or unparsable fields or an end time already past. The id, state and end
 * time come from that check. The optional fields are read straight from their keys,
 * stateReceivedTimestamp is currentTime and recipeImageUrl is always null here.
 */
package app.notifications2

import app.cooking2.WelnoNor
import java.util.Date

class NotificationModelMapper {
    fun toNotificationModel(messageData: Map<String, String>, currentTime: Date): WelnoNor? {
        // A null result here skips building entirely.
        val mandatorysValues = NotificationPayloadParser.parseMandatoryValues(messageData, currentTime)
        return mandatorysValues?.let {
            WelnoNor(
                id = it.id,
                welnoNorId = it.welnoNorId,
                deviceId = NotificationPayloadParser.getDeviceId(messageData),
                endTimestamp = it.endTimestamp,
                stateReceivedTimestamp = currentTime,
                isTimeEstimated = NotificationPayloadParser.isTimeEstimated(messageData),
                state = it.state,
                primaryInfo = NotificationPayloadParser.getPrimaryInfo(messageData),
                secondaryInfo = NotificationPayloadParser.getSecondaryInfo(messageData),
                separator = NotificationPayloadParser.getSeparator(messageData),
                icon = NotificationPayloadParser.getIcon(messageData),
                leadingInfoText = NotificationPayloadParser.getLeadingText(messageData),
                trailingInfoText = NotificationPayloadParser.getTrailingText(messageData),
                recipeId = NotificationPayloadParser.getRecipeId(messageData),
                recipeImageUrl = null
            )
        }
    }
}

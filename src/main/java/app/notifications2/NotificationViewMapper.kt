/*
 * Builds a LandaRaInfo for display from a notification payload, after the same
 * parseMandatoryValues gate as the model mapper, and returns null when that fails. Beyond the
 * shared fields, it resolves the icon key through WelnoNorIcon.findByKey, adds staleTimestamp from
 * staleDateSeconds, and joins leading and trailing text into infoText using the format given at
 * construction.
 */
package app.notifications2

import app.monitoring.info.LandaRaInfo
import app.notificationcenter.welnonor.WelnoNorIcon
import java.util.Date

class NotificationViewMapper(
    private val infoTextFormat: String
) {
    fun toNotificationView(messageData: Map<String, String>, currentTime: Date): LandaRaInfo? {
        val mandatoryValues = NotificationPayloadParser.parseMandatoryValues(messageData, currentTime)
        return mandatoryValues?.let {
            // stateReceivedTimestamp reuses currentTime, the same instant used for the expiry
            // check.
            LandaRaInfo(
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
                icon = WelnoNorIcon.findByKey(NotificationPayloadParser.getIcon(messageData)),
                staleTimestamp = NotificationPayloadParser.getStaleDate(messageData),
                infoText = NotificationPayloadParser.buildInfoText(messageData, infoTextFormat)
            )
        }
    }
}

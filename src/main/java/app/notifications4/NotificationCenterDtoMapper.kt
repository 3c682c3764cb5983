/*
 * Turns a NotificationCenterData batch into NotificationCenterItem objects, filtering DTOs by
 * topic and giving every kept item the batch's single currentTimeMillis as its creation time and
 * expiry base.
 */
package app.notifications4

import notifications.ExpiryCalculator
import app.notificationcenter.NotificationCenterItem
import notificationtype.NotificationType
import app.realm.Mapper

internal class NotificationCenterDtoMapper : Mapper<NotificationCenterData, List<NotificationCenterItem>> {
    override fun map(dataModel: NotificationCenterData): List<NotificationCenterItem> =
        dataModel.notificationCenterItems.mapNotNull { itemDto ->
            if (itemDto.topic.isNullOrEmpty() || IGNORED_TOPICS.any { it.equals(itemDto.topic, ignoreCase = true) }) {
                NotificationCenterItem(itemDto.title, itemDto.message, itemDto.link)
                    .apply {
                        createdAt = dataModel.currentTimeMillis
                        ExpiryCalculator.applyExpiry(
                            this,
                            dataModel.currentTimeMillis,
                            itemDto.lifespanInSeconds ?: dataModel.fallbackLifespanInSeconds,
                        )
                        type = NotificationType.DEFAULT
                    }
            } else {
                null
            }
        }

    private companion object {
        private val IGNORED_TOPICS =
            listOf(
                "Generic",
                "Churn2",
            )
    }
}

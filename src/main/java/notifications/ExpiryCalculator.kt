package notifications

import app.notificationcenter.NotificationCenterItem

/** Sets when a notification center item runs out. */
object ExpiryCalculator {
    fun applyExpiry(item: NotificationCenterItem, currentTimeMillis: Long, lifespanInSeconds: Long) {
        item.validUntilInMillis = currentTimeMillis + lifespanInSeconds * 1000L
    }
}

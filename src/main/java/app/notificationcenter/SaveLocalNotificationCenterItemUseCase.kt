package app.notificationcenter

import app.notifications4.NotificationCenterRepository
import io.reactivex.rxjava3.core.Completable
import notification.model.NotificationContent
import notificationtype.NotificationType

/**
 * Adds an item that the app makes itself to the notification center. Its id comes from its title,
 * so the same item added again is not stored twice.
 */
class SaveLocalNotificationCenterItemUseCase(private val repository: NotificationCenterRepository) {
    operator fun invoke(content: NotificationContent): Completable = Completable.defer {
        val item = NotificationCenterItem(title = content.title, message = content.text, link = null).apply {
            id = "local-" + content.title
            addedTimeStamp = System.currentTimeMillis()
            type = NotificationType.DEFAULT
        }
        repository.saveItems(listOf(item))
    }
}

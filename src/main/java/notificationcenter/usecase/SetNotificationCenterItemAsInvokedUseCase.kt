package notificationcenter.usecase

import app.notifications4.NotificationCenterRepository
import io.reactivex.rxjava3.core.Completable

/** Marks a notification center item as opened, so it no longer counts as unread. */
class SetNotificationCenterItemAsInvokedUseCase(private val repository: NotificationCenterRepository) {
    fun setItemAsInvoked(notificationId: String): Completable = repository.markAsInvoked(notificationId)
}

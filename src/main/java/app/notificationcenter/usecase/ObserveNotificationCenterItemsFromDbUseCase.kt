package app.notificationcenter.usecase

import app.notificationcenter.NotificationCenterItem
import app.notifications4.NotificationCenterRepository
import app.notifications4.NotificationComparator
import io.reactivex.rxjava3.core.Flowable

/** The stored notification center items, newest first, on every change. */
class ObserveNotificationCenterItemsFromDbUseCase(private val repository: NotificationCenterRepository) {
    fun execute(): Flowable<List<NotificationCenterItem>> =
        repository.observeItems().map { it.sortedWith(NotificationComparator()) }
}

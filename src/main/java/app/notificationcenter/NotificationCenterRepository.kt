package app.notificationcenter

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The notification center inbox: the server's items, synced into the stored ones. */
interface NotificationCenterRepository {
    fun getNotifications2(): Flowable<List<NotificationCenterItem>>

    fun getUnreadCount(): Single<Int>

    fun syncNotifications(): Completable

    fun clearNotifications(): Completable

    fun deleteNotifications(notificationIds: List<String>): Completable

    fun deleteNotificationById(notificationId: String): Completable

    fun deleteNotification(notificationCenterItem: NotificationCenterItem): Completable

    fun refreshNotifications(): Completable

    fun clearAll(): Completable
}

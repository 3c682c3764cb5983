package app.notifications4

import app.notificationcenter.NotificationCenterItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** Where NotificationCenterRepositoryImpl keeps the synced items. */
interface NotificationCenterDataSource {
    fun getNotifications(): Flowable<List<NotificationCenterItem>>

    fun getUnreadCount(): Single<Int>

    fun updateNotifications(notifications: List<NotificationCenterItem>): Completable

    fun clearNotifications(): Completable

    fun deleteByIds(notificationIds: List<String>): Completable

    fun deleteById(notificationId: String): Completable

    fun clearAll(): Completable
}

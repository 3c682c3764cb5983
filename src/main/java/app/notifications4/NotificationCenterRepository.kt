package app.notifications4

import app.notificationcenter.NotificationCenterItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The stored notification center items. */
interface NotificationCenterRepository {
    fun observeItems(): Flowable<List<NotificationCenterItem>>

    fun saveItems(notificationCenterItems: List<NotificationCenterItem>): Completable

    fun hasUninvoked(): Single<Boolean>

    fun markAsShown(notificationIds: List<String>): Completable

    fun markAsInvoked(notificationId: String): Completable

    fun deleteExpired(): Completable

    fun processAll(): Completable
}

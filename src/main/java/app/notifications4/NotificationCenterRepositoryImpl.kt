/*
 * Backs the notification center with a local data source that is filled from the network.
 * syncNotifications reads the notifications link from the home data, fetches the items, pairs them
 * with the notification-center setting and stores the mapped result. Reads, counts and deletes go
 * straight to the data source, and every emitted list is re-sorted newest first.
 */
package app.notifications4

import app.featuretoggle.FeatureToggleRepository
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder
import app.notificationcenter.NotificationCenterItem
import app.notificationcenter.NotificationCenterRepository
import com.evromex.android.foundation.data.home.notificationcenter.NotificationCenterHomeLinksDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class NotificationCenterRepositoryImpl(
    private val api: NotificationCenterApi,
    private val mapper: NotificationCenterDtoMapper,
    private val homeRepository: HomeRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val dataSource: NotificationCenterDataSource
) : NotificationCenterRepository {

    override fun getNotifications2(): Flowable<List<NotificationCenterItem>> {
        return dataSource.getNotifications().map(::sortNotifications)
    }

    override fun getUnreadCount(): Single<Int> {
        return dataSource.getUnreadCount()
    }

    /**
     * zipWith waits for both the fetch and the setting, then NotificationPageFactory packs them
     * into NotificationCenterData for the mapper and the data source.
     */
    override fun syncNotifications(): Completable {
        // The links are cast to NotificationCenterHomeLinksDto, so links of another type fail with
        // ClassCastException, and a null template fails with the RuntimeException below.
        return homeRepository.getHome().flatMap { home ->
            val notificationUrlTemplate = (home.links as NotificationCenterHomeLinksDto).notifications
            notificationUrlTemplate?.let {
                api.fetchNotificationCenterItems(
                    ImageSignatureUrlBuilder.build(it)
                )
            } ?: Single.error(RuntimeException("home link key not available"))
        }.zipWith(featureToggleRepository.getNotificationCenterSetting(), NotificationPageFactory)
            .flatMapCompletable { dataSource.updateNotifications(mapper.map(it)) }
    }

    override fun clearNotifications(): Completable {
        return dataSource.clearNotifications()
    }

    override fun deleteNotifications(notificationIds: List<String>): Completable {
        return dataSource.deleteByIds(notificationIds)
    }

    override fun deleteNotificationById(notificationId: String): Completable {
        return dataSource.deleteById(notificationId)
    }

    override fun deleteNotification(notificationCenterItem: NotificationCenterItem): Completable {
        // The stored id is the item's hash code (NotificationItemDbMapper).
        return dataSource.deleteById(notificationCenterItem.hashCode().toString())
    }

    /**
     * Swallows every sync error, so refresh completes even when the home link, the fetch or the
     * store fails.
     */
    override fun refreshNotifications(): Completable {
        return syncNotifications().onErrorComplete()
    }

    override fun clearAll(): Completable {
        return dataSource.clearAll()
    }

    private fun sortNotifications(notifications: List<NotificationCenterItem>): List<NotificationCenterItem> {
        return notifications.sortedWith(NotificationComparator())
    }
}

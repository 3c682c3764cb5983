package app.notifications4

import app.featuretoggle.FeatureToggleRepository
import app.home.HomeRepository
import app.links.ImageSignatureUrlBuilder
import app.notificationcenter.NotificationCenterItem
import app.notificationcenter.NotificationCenterRepository
import com.evromex.android.foundation.data.home.notificationcenter.NotificationCenterHomeLinksDto
import gf.b_2
import gf.i_2
import gf.w_2

class NotificationCenterRepositoryImpl(
    private val api: NotificationCenterApi,
    private val mapper: NotificationCenterDtoMapper,
    private val homeRepository: HomeRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val dataSource: NotificationCenterDataSource
) : NotificationCenterRepository {

    /**
     * Notifications from the data source are sorted with NotificationComparator, newest
     * addedTimeStamp first.
     */
    override fun getNotifications2(): i_2<List<NotificationCenterItem>> {
        return dataSource.getNotifications().V(::sortNotifications)
    }

    override fun getUnreadCount(): w_2<Int> {
        return dataSource.getUnreadCount()
    }

    override fun syncNotifications(): b_2 {
        // Fetched items are combined with the notification center setting through
        // NotificationPageFactory, then mapped to domain items and stored.
        return homeRepository.getHome().r { home ->
            val notificationUrlTemplate = (home.links as NotificationCenterHomeLinksDto).notifications
            // Without a notifications URL template the sync fails with a RuntimeException, and the
            // API is not called.
            notificationUrlTemplate?.let {
                api.fetchNotificationCenterItems(
                    ImageSignatureUrlBuilder.build(it)
                )
            } ?: w_2.o(RuntimeException("home link key not available"))
        }.V(featureToggleRepository.getNotificationCenterSetting(), NotificationPageFactory)
            .s { dataSource.updateNotifications(mapper.toDomainItems(it)) }
    }

    override fun clearNotifications(): b_2 {
        return dataSource.clearNotifications()
    }

    override fun deleteNotifications(notificationIds: List<String>): b_2 {
        return dataSource.deleteByIds(notificationIds)
    }

    override fun deleteNotificationById(notificationId: String): b_2 {
        return dataSource.deleteById(notificationId)
    }

    override fun deleteNotification(notificationCenterItem: NotificationCenterItem): b_2 {
        // This passes the single item to updateNotifications instead of making a delete call.
        return dataSource.updateNotifications(listOf(notificationCenterItem))
    }

    override fun refreshNotifications(): b_2 {
        return syncNotifications().K()
    }

    override fun clearAll(): b_2 {
        return dataSource.clearAll()
    }

    private fun sortNotifications(notifications: List<NotificationCenterItem>): List<NotificationCenterItem> {
        return notifications.sortedWith(NotificationComparator())
    }
}

/*
 * Builds the banner state from the current notification items paired with a second list named
 * recipes; a non-empty recipes list hides the banner but keeps the badge.
 */
package notification.banner

import notification.banner.NotificationBannerState.BannerData
import app.notificationcenter.NotificationCenterItem
import app.realm.Mapper

internal class NotificationBannerMapper : Mapper<Pair<List<NotificationCenterItem>, List<*>>, NotificationBannerState> {

    override fun map(domainModel: Pair<List<NotificationCenterItem>, List<*>>): NotificationBannerState {
        val (notificationCenterItems, recipes) = domainModel

        // The badge counts visible items, and the banner uses the first visible one, e.g. three
        // visible items give badgeCount 3 and a banner from the first.
        val badgeCount = notificationCenterItems.filter { it.isVisible }.size
        val lastInvokedNotification = notificationCenterItems.firstOrNull { it.isVisible }
        return when {
            recipes.isNotEmpty() -> NotificationBannerState(badgeCount = badgeCount, bannerData = null)
            lastInvokedNotification != null -> NotificationBannerState(badgeCount = badgeCount, bannerData = converToBanner(lastInvokedNotification))
            else -> NotificationBannerState(badgeCount = 0, bannerData = null)
        }
    }

    /**
     * Returns null when id, title or message is null, so a visible item can produce a badge with
     * no banner.
     */
    private fun converToBanner(item: NotificationCenterItem): BannerData? {
        return BannerData(
            id = item.id ?: return null,
            title = item.title ?: return null,
            message = item.message ?: return null,
            link = item.link
        )
    }
}

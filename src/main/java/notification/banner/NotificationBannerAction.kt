/*
 * User actions from the notification banner: tapping one notification, which carries its content,
 * or opening the notification center.
 */
package notification.banner

sealed interface NotificationBannerAction {
    data class OnNotificationClick(
        val id: String,
        val title: String,
        val message: String,
        val link: String?,
    ) : NotificationBannerAction

    data object OnNotificationCenterClick : NotificationBannerAction
}

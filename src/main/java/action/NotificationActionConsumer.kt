package action

import notification.banner.NotificationBannerAction

/** Takes what the user does with the notification banner. */
fun interface NotificationActionConsumer {
    fun accept(action: NotificationBannerAction)
}

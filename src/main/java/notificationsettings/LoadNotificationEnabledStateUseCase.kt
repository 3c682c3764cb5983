package notificationsettings

import io.reactivex.rxjava3.core.Single

/** Whether the user lets the app post notifications of a channel. */
class LoadNotificationEnabledStateUseCase(private val notificationSettings: NotificationSettingsSource) {
    operator fun invoke(channel: NotificationChannelType): Single<Boolean> =
        notificationSettings.isNotificationEnabled(channel.channelId)
}

package notificationsettings

import io.reactivex.rxjava3.core.Completable

/** Keeps the user's choice whether the app posts notifications of a channel. */
class UpdateNotificationEnabledStateUseCase(private val notificationSettings: NotificationSettingsSource) {
    operator fun invoke(channel: NotificationChannelType, enabled: Boolean): Completable =
        notificationSettings.setNotificationEnabled(channel.channelId, enabled)
}

package notificationsettings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Whether the user lets the app post notifications of a channel. */
interface NotificationSettingsSource {
    fun isNotificationEnabled(channel: String): Single<Boolean>

    fun setNotificationEnabled(channel: String, enable: Boolean): Completable
}

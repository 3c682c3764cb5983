/*
 * Implements NotificationSettingsSource by storing one enabled flag per channel as a string in the
 * key-value repository. The key is the template with the channel inserted, so channel "news" maps
 * to "notification setting news". Reads are wrapped in Single.fromCallable, so the check runs at
 * subscription time rather than when the method is called.
 */
package app.notifications3

import android.Manifest
import android.content.Context
import android.os.Build
import app.extensions.hasPermission
import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import notificationsettings.NotificationSettingsSource

class NotificationSettings(private val keyValueRepository: KeyValueRepository, private val context: Context) :
    NotificationSettingsSource {
    override fun isNotificationEnabled(channel: String): Single<Boolean> =
        Single.fromCallable { isPermissionOrSettingEnabled(channel) }

    /**
     * Writes always reach the repository, even on Android 13 and later, where reads ignore the
     * stored value.
     */
    override fun setNotificationEnabled(channel: String, enable: Boolean): Completable =
        keyValueRepository.put(
            key = String.format(NOTIFICATION_SETTING_KEY, channel),
            value = enable.toString()
        )

    // From Android 13 on the runtime permission decides, before that the stored per-channel setting
    private fun isPermissionOrSettingEnabled(channel: String): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        else keyValueRepository.get(
            key = String.format(NOTIFICATION_SETTING_KEY, channel),
            defaultValue = "true"
        ).toBoolean()

    companion object {
        private const val NOTIFICATION_SETTING_KEY = "notification setting %s"
    }
}

/*
 * Builds a notification's title, text and channel name from a NotificationSpec's string resources,
 * resolved against a context localized through LoadLocaleUseCase.
 */
package notification

import android.content.Context
import locale.LoadLocaleUseCase
import app.extensions.localizedContext
import notification.model.NotificationContent

class NotificationTextFactory(
    private val context: Context,
    private val loadLocaleUseCase: LoadLocaleUseCase
) {
    /**
     * This is a getter, so the locale is looked up again on each access, and a changed locale
     * applies to the next notification.
     */
    private val localizedContext: Context get() = context.localizedContext(loadLocaleUseCase)

    /**
     * A null argument becomes an empty string, so the text format always receives one argument.
     */
    fun createNotificationContent(notification: NotificationSpec, argument: String? = ""): NotificationContent {
        return localizedContext.run {
            NotificationContent(
                title = getString(notification.titleRes),
                text = getString(notification.textRes, argument ?: ""),
                channel = getString(notification.channelNameRes),
                iconRes = notification.iconRes
            )
        }
    }
}

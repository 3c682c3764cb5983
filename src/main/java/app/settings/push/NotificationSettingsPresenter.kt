/*
 * The presenter links the notification settings screen to its use cases. When the view is created
 * it loads the channel's enabled state and the RMI toggle into the view. On request it copies the
 * push token to the clipboard, and it saves switch changes and tracks consent. Every subscription
 * goes into the inherited disposables. A failed load or save is only logged, so the view keeps
 * whatever it showed before.
 */
package app.settings.push

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import feature.IsRmiEnabledUseCase
import app.logging.Logger
import notification.GetPushTokenUseCase
import notificationsettings.LoadNotificationEnabledStateUseCase
import notificationsettings.NotificationChannelType.NOTIFICATION_CHANNEL
import notificationsettings.UpdateNotificationEnabledStateUseCase
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMain
import app.rx.ioMainCompletable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import strings.StringKey

class NotificationSettingsPresenter(
    private val loadNotificationEnabledStateUseCase: LoadNotificationEnabledStateUseCase,
    private val updateNotificationEnabledStateUseCase: UpdateNotificationEnabledStateUseCase,
    private val getPushTokenUseCase: GetPushTokenUseCase,
    private val isRmiEnabledUseCase: IsRmiEnabledUseCase,
    private val view: NotificationSettingsView,
    private val mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    override fun onViewCreated() {
        disposables += loadNotificationEnabledStateUseCase(NOTIFICATION_CHANNEL).ioMain().subscribeBy(
            onError = { Logger.d(it, "load notification state failed") }
        ) { isEnabled ->
            view.setNotificationSwitch(isEnabled)
        }

        disposables += isRmiEnabledUseCase().ioMain().subscribeBy(
            onError = { Logger.d(it, "failed to load rmi enabled feature toggle") }
        ) { isRmiEnabled ->
            // The view reflects the loaded toggle value.
            view.setRmiEnabled(isRmiEnabled)
        }
    }

    fun requestPushToken(context: Context) {
        // On failure the user sees a general error. On success the token goes onto the system
        // clipboard as plain text labelled pushToken, and a toast confirms it.
        disposables += getPushTokenUseCase().ioMain().subscribeBy(
            onError = {
                Logger.d(it, "failed to get the Firebase Push Token")
                view.showGeneralError(StringKey.tp_manageAccount_deletionFailHeadline_heading2)
            }
        ) { pushToken ->
            val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The context is only used here, inside the success callback, to reach the clipboard
            // service.
            clipBoard.setPrimaryClip(ClipData.newPlainText("pushToken", pushToken))
            view.showToast(StringKey.tp_settings_push_token_string)
        }
    }

    fun setNotificationEnabled(enabled: Boolean) {
        disposables += updateNotificationEnabledStateUseCase(channel = NOTIFICATION_CHANNEL, enabled = enabled).ioMainCompletable()
            .subscribeBy(
                onError = { Logger.d(it, "update notification state failed") }
            ) {
                // The consent event is sent only after the update completes. If the update fails,
                // nothing is tracked and the switch is not reset here.
                mvpPresenterParams.eventTracker.trackEvent("notification_consent", "status" to enabled)
            }
    }
}

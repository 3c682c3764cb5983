package app.settings.push

import androidx.annotation.StringRes
import app.presenter.base.MvpView

/** The notification settings screen: the notification switch and the push-token button. */
interface NotificationSettingsView : MvpView {
    fun setSwitchChecked(checked: Boolean)

    fun setProgressVisible(visible: Boolean)

    fun setNotificationSwitch(enabled: Boolean) = setSwitchChecked(enabled)

    /** The push-token button shows only where remote monitoring is on. */
    fun setRmiEnabled(enabled: Boolean) = setProgressVisible(enabled)

    fun showGeneralError(@StringRes messageResId: Int) = showErrorRes(messageResId)

    fun showToast(@StringRes messageResId: Int) = showSuccessRes(messageResId)
}

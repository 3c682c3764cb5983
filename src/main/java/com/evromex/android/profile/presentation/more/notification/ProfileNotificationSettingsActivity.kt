/*
 * Shows a switch and a button for push notifications and forwards user actions to the injected
 * presenter, which reports back through setSwitchChecked and setProgressVisible. Listeners are
 * attached in onResume and removed in onPause, so clicks reach the presenter only while the screen
 * is in the foreground. Below Android 13 a switch change goes straight to the presenter. On
 * Android 13 and later, turning the switch on requests POST_NOTIFICATIONS, and the result arrives
 * in onRequestPermissionsResult. Turning it off opens the app notification settings.
 */
package com.evromex.android.profile.presentation.more.notification

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.presenter.base.MvpActivity
import app.presenter.base.openAction
import com.garrorio.uicomponents.android.setVisible
import databinding.ActivityProfileNotificationSettingsBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.settings.push.NotificationSettingsPresenter
import app.settings.push.NotificationSettingsView
import app.rx.onPermissionResult
import app.rx.setupToolbar
import app.rx.withPermission

class ProfileNotificationSettingsActivity : MvpActivity(), NotificationSettingsView {

    /**
     * parametersOf(this) hands this activity to the presenter as its view.
     */
    override val presenter: NotificationSettingsPresenter by inject { parametersOf(this) }

    /**
     * One listener instance is kept so setSwitchChecked can detach and reattach the same object.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener(::onSwitchChecked)

    private lateinit var binding: ActivityProfileNotificationSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, hasTitle = true)
    }

    override fun onResume() {
        super.onResume()
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClicked)
        binding.notificationSwitch.setOnCheckedChangeListener(checkedChangeListener)
        binding.settingsButton.setOnClickListener(::onSettingsButtonClicked)
    }

    override fun onPause() {
        super.onPause()
        binding.toolbar.setNavigationOnClickListener(null)
        binding.notificationSwitch.setOnCheckedChangeListener(null)
        binding.settingsButton.setOnClickListener(null)
    }

    override fun setSwitchChecked(checked: Boolean) {
        with(binding.notificationSwitch) {
            // The listener is removed before isChecked changes, so a state set by the presenter
            // does not fire onSwitchChecked and feed back into another permission request or
            // presenter call.
            setOnCheckedChangeListener(null)
            isChecked = checked
            setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // Only the visibility of settingsButton follows the visible flag.
        binding.settingsButton.setVisible(visible)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_PUSH_PERMISSION -> {
                // Three callbacks are passed in order. The first checks the switch, the second
                // opens the app notification settings, and the third unchecks the switch.
                // onPermissionResult decides which one runs.
                onPermissionResult(
                    permissions,
                    grantResults,
                    {
                        setSwitchChecked(true)
                    },
                    ::startAppNotificationSettings,
                    {
                        setSwitchChecked(false)
                    }
                )
            }
        }
    }

    private fun setNotificationsEnabled(enabled: Boolean) {
        // Below Android 13 no runtime permission is needed, so the presenter handles the change directly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            presenter.setNotificationEnabled(enabled)
            return
        }
        // From Android 13 on, the presenter is not called here. Enabling asks for permission under
        // request code 107, and disabling opens the system settings for this app.
        when (enabled) {
            true -> {
                withPermission("android.permission.POST_NOTIFICATIONS", REQUEST_CODE_PUSH_PERMISSION)
            }
            else -> {
                startAppNotificationSettings()
            }
        }
    }

    private fun onSwitchChecked(button: CompoundButton, checked: Boolean) {
        setNotificationsEnabled(checked)
    }

    private fun onNavigateUpClicked(view: View) {
        finish()
    }

    private fun onSettingsButtonClicked(view: View) {
        // The activity itself is passed so the presenter can use it as context for the token
        // request.
        presenter.requestPushToken(this)
    }

    private fun startAppNotificationSettings() {
        presenter.openAction("com.garrorio.evromex.ACTION_START_APP_NOTIFICATION_SETTINGS")
    }

    private companion object {
        /**
         * The same code ties the withPermission request to its branch in
         * onRequestPermissionsResult, and any other code is ignored there.
         */
        const val REQUEST_CODE_PUSH_PERMISSION = 107
    }
}

/*
 * Shows the notification center as a Compose screen with a view model from provideViewModel, and
 * finishes the activity when the screen reports that it is closing.
 */
package com.evromex.android.foundation.presentation.notificationcenter

import android.os.Bundle
import androidx.activity.compose.setContent
import base.BaseComposeActivity
import notificationui.NotificationCenterScreen

class NotificationCenterActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NotificationCenterScreen(
                viewModel = provideViewModel(),
                onClosing = ::finish,
            )
        }
    }
}

/*
 * Screen that hosts the notification center. onCreate sets the themed NotificationCenterScreen.
 * Each item click is forwarded to the presenter as an action carrying the item's details. Items
 * that match the permission action also open a permission bottom sheet. Pressing close finishes
 * the activity.
 */
package com.evromex.android.foundation.presentation.notificationcenter.view

import android.os.Bundle
import app.attrs.ResourceIds
import app.notification.ui.NotificationCenterScreen
import notifications3.NotificationPermissionDialog
import notificationcenter.NotificationCenterDetailInfo
import recipe.detail.presenter.RecipePresenterActivity
import theme.setActivityContentWithTheme

class NotificationCenterActivity : RecipePresenterActivity() {

    companion object {

        /**
         * Fragment tag used both to show the sheet and to look it up again.
         */
        private const val TAG = "notification permission bottom sheet fragment"
    }

    private fun showPermissionBottomSheet() {
        // Skips showing when a sheet with this tag is already attached, for example one the
        // fragment manager restored after recreation, so the sheets do not stack.
        if (supportFragmentManager.findFragmentByTag(TAG) != null) return

        val bottomSheetFragment = NotificationPermissionDialog()
        bottomSheetFragment.show(supportFragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContentWithTheme {
            NotificationCenterScreen(
                onItemClick = {
                    presenter.executeAction(
                        "com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED",
                        NotificationCenterDetailInfo(
                            id = it.id,
                            message = it.message,
                            link = it.link,
                            title = it.title,
                            eventName = "notification_center_item_pressed",
                        ),
                    )
                    if (it.isPermissionAction(getString(ResourceIds.notificationPermissionAction))) {
                        showPermissionBottomSheet()
                    }
                },
                onCloseClicked = this::finish,
            )
        }
    }
}

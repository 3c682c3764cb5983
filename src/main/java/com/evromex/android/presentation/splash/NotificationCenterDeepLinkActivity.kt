/*
 * Routes a notification-center launch: if the intent holds a NotificationCenterDetailInfo extra,
 * the presenter runs the item-invoked action with it; otherwise the base splash routing runs.
 */
package com.evromex.android.presentation.splash

import android.os.Parcelable
import notificationcenter.NotificationCenterDetailInfo

class NotificationCenterDeepLinkActivity : SplashScreenActivity() {

    override fun navigateToTarget() {
        val notificationDetailInfo = intent.getParcelableExtra<Parcelable>("action data") as? NotificationCenterDetailInfo
        notificationDetailInfo?.let { presenter.executeAction("com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED", it) }
            ?: super.navigateToTarget()
    }

}

/*
 * Reports whether the app may post notifications, as a Single that works out the answer when
 * subscribed.
 */
package app.notifications

import android.Manifest
import android.content.Context
import android.os.Build
import app.extensions.hasPermission
import io.reactivex.rxjava3.core.Single

/**
 * Notification permission checker.
 */
internal class NotificationPermissionChecker(
    private val context: Context
) : PermissionChecker {

    /**
     * fromCallable defers the check, so each subscription reads the current permission state
     * instead of a value captured at creation.
     */
    override fun checkPermission(): Single<Boolean> = Single.fromCallable {
        isNotificationPermissionGranted()
    }

    // Runtime notification permission only exists from API 33 on
    private fun isNotificationPermissionGranted() = if (Build.VERSION.SDK_INT >= 33) {
        context.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        // Below API 33 there is nothing to request, so posting counts as allowed.
        true
    }
}

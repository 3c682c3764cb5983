/*
 * Launches activity-result contracts and turns a missing handling activity into an on-screen error
 * instead of a crash.
 */
package app.rx

import android.content.ActivityNotFoundException
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.core.app.ActivityOptionsCompat
import app.attrs.ResourceIds
import app.presenter.base.MvpView

fun ActivityResultLauncher<Void?>.launchSafely(mvpView: MvpView) {
    try {
        // ActivityNotFoundException is the only exception caught; any other exception propagates
        // to the caller.
        launch()
    } catch (e: ActivityNotFoundException) {
        e.showError(mvpView, ResourceIds.B3)
    }
}

/**
 * Same handling for typed inputs, with optional launch options passed through.
 */
fun <I> ActivityResultLauncher<I>.launchWithOptionSafely(item: I, mvpView: MvpView, options: ActivityOptionsCompat? = null) {
    try {
        launch(item, options)
    } catch (e: ActivityNotFoundException) {
        e.showError(mvpView, ResourceIds.B3)
    }

}

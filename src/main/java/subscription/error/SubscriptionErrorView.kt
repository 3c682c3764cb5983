/*
 * Shows the button bar and, when the error view exists, fills it with this error's icon, title and
 * message and shows it.
 */
package subscription.error

import android.view.View
import com.garrorio.uicomponents.android.ViewUtils
import com.garrorio.uicomponents.android.error.GenericErrorView

fun SubscriptionError.bindSubscriptionError(buttonBar: View, subscriptionErrorView: GenericErrorView?) {
    ViewUtils.updateVisibility(buttonBar, true)
    subscriptionErrorView?.let {
        it.builder()
            .image(iconRes ?: 0)
            .title(titleRes ?: 0)
            .message(messageRes ?: 0)
            .build()
            .show()
    }
}

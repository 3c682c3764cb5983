/*
 * Maps config errors to subscription errors on a ServingView: a load failure shows no active
 * subscription, a parse failure shows no full subscription, and any other throwable is ignored.
 */
package app.servingsize

import app.features.ConfigLoadException
import app.features.ConfigParseException
import app.serving.ServingView
import subscription.error.SubscriptionError

fun Throwable.handleSubscriptionError(view: ServingView) {
    when (this) {
        is ConfigLoadException -> view.showSubscriptionError(
            SubscriptionError.NO_ACTIVE_SUBSCRIPTION
        )
        is ConfigParseException -> view.showSubscriptionError(
            SubscriptionError.NO_FULL_SUBSCRIPTION
        )
        else -> Unit
    }
}

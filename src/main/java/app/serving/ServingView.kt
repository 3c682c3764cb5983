package app.serving

import app.presenter.base.MvpView
import subscription.error.SubscriptionError

/** A serving-size screen that can tell the user the subscription does not allow the option. */
interface ServingView : MvpView {
    fun showSubscriptionError(upgradeConversionError: SubscriptionError)
}

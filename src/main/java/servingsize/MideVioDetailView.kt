/*
 * Screen contract that the serving-size presenter drives: it toggles the progress and spinner
 * views, shows the mapped variants and reports subscription errors.
 */
package servingsize

import app.serving.ServingView
import subscription.error.SubscriptionError
import ui.ErrorView

/** The serving-size variants screen, as the variants' ServingSizePresenter sees it. */
interface MideVioDetailView : ServingView, ErrorView {
    fun setProgressVisible(isVisible: Boolean)

    fun setSpinnerVisible(isVisible: Boolean)

    fun showVariants(viewModel: List<ServingSizeVariantViewModel>)

    fun showUpgradeError(upgradeConversionError: SubscriptionError)

    /**
     * Every subscription error from ErrorView ends up in showUpgradeError.
     */
    override fun showSubscriptionError(upgradeConversionError: SubscriptionError) = showUpgradeError(upgradeConversionError)
}

/*
 * Chooses between a feature-toggle error's own message and a fallback string resource when showing
 * a throwable on a view.
 */
package app.rx

import androidx.annotation.StringRes
import app.featuretoggle.FeatureToggleException
import app.presenter.base.MvpView

/** Shows an error message based on the given exception. */
fun Throwable.showError(view: MvpView, @StringRes defaultErrorMessage: Int) {
    when (this) {
        is FeatureToggleException -> {
            val errorMsg = errorMessage()
            // A blank message from the exception falls back to the default resource.
            if (errorMsg.isNotBlank()) view.showErrorMessage(errorMsg)
            else view.showError(defaultErrorMessage)
        }
        else -> view.showError(defaultErrorMessage)
    }
}

package app.presenter.base

import androidx.annotation.StringRes

/**
 * The view side of the app's presenters. Screens implement the three display calls; the others
 * route through them.
 */
interface MvpView {

    fun showError(message: String)

    fun showErrorRes(@StringRes messageResId: Int, vararg formatArgs: Any)

    fun showSuccessRes(@StringRes messageResId: Int, vararg formatArgs: Any)

    fun showError(@StringRes messageResId: Int) = showErrorRes(messageResId)

    fun showErrorMessage(message: String) = showError(message)

    fun showErrorDialog(@StringRes messageResId: Int) = showErrorRes(messageResId)

    fun showMessage(@StringRes messageResId: Int, formatArgs: List<Any> = emptyList()) =
        showSuccessRes(messageResId, *formatArgs.toTypedArray())

    /** Shows the text of a running operation as a message. */
    fun showLoading(@StringRes messageResId: Int) = showSuccessRes(messageResId)
}

/*
 * Defines the view contract for widget resets, giving every message callback an empty default
 * body, so implementers such as the headless ResetWidgetScreen need override nothing.
 */
package widget.view

import app.presenter.base.MvpView

interface ResetWidgetView : MvpView {

    /** Show message */
    fun showMessage(message: String) {}

    /** Show warning */
    fun showWarning(resId: Int, vararg formatArgs: Any) {}

    /** Show info */
    fun showInfo(resId: Int, vararg formatArgs: Any) {}

    /**
     * These MvpView callbacks get no-op bodies here, so any errors or successes reported to this
     * view are silently dropped.
     */
    override fun showError(message: String) {}

    override fun showErrorRes(messageResId: Int, vararg formatArgs: Any) {}

    override fun showSuccessRes(messageResId: Int, vararg formatArgs: Any) {}
}

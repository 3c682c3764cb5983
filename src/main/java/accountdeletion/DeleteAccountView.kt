/*
 * Screen calls for the loading indicator, the body with its optional deletion service, and
 * closing.
 */
package accountdeletion

import app.presenter.base.MvpView

/** The delete-account screen. */
interface DeleteAccountView : MvpView {
    fun showLoading(visible: Boolean)
    fun showDeleteAccountBody(accountDeletionServiceEnabled: Boolean, userEmail: String)
    fun finish()
}

package passwordreset

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The reset-password page: shows the account's user name and the outcome of the reset request. */
interface ResetPasswordView : MvpView, LoadingView {

    fun showUserName(userName: String?)

    fun onPasswordResetSuccess()
}

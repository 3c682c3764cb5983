package forgotpassword

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The forgot-password screen, as ForgotPasswordPresenter drives it. */
interface ForgotPasswordView : MvpView, LoadingView {

    fun setUserNameValid(valid: Boolean)

    fun close()
}

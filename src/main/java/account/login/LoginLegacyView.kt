/*
 * Declares the calls that enable the login button, toggle the error, extra information and WeChat
 * sign-in, hide the keyboard, report an error and close the screen; loading comes from
 * LoadingView.
 */
package account.login

import app.di.LoginView
import com.garrorio.uicomponents.android.LoadingView
import messages.ErrorMessages

/** The username and password form, as LoginPresenter drives it. */
interface LoginLegacyView : LoginView, LoadingView {

    fun setLoginButtonEnabled(isEnabled: Boolean)

    fun setErrorVisible(visible: Boolean)

    fun setMoreInformationVisible(visible: Boolean)

    fun setWeChatLoginVisible(visible: Boolean)

    fun hideKeyboard()

    fun error(message: ErrorMessages)

    fun finish()
}

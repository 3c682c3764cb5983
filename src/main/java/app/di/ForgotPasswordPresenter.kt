/*
 * Drives the forgot-password screen: each typed user name is stored in Compose state and checked
 * against the injected pattern, and a reset request tracks an event, runs ResetPasswordUseCase,
 * then shows a success message and closes the view or shows an error.
 */
package app.di

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.matchesPattern
import app.rx.showLoadingOnCompletable
import forgotpassword.ForgotPasswordView
import profile.model.ResetPasswordUseCase
import com.evromex.android.R
import timber.log.Timber

class ForgotPasswordPresenter(
    private val view: ForgotPasswordView,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val userNamePattern: String,
    private val mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    private val userNameState: MutableState<String> = mutableStateOf("")
    val userNameStateHolder: State<String> = userNameState

    override val trackingFormat: String?
        get() = "forgot_password"

    fun onUserNameChanged(userName: String) {
        userNameState.value = userName
        val valid = userName.matchesPattern(userNamePattern)
        view.setUserNameValid(valid)
    }

    /**
     * Uses the name passed in, not userNameState, and does not check it against the pattern.
     */
    fun resetPassword(userName: String) {
        // Tracked on every attempt, before the request runs and whatever its outcome.
        mvpPresenterParams.eventTracker.trackEvent("login_password_reset")
        disposables.add(
            resetPasswordUseCase.execute(userName)
                .ioMainCompletable()
                .showLoadingOnCompletable(view)
                .subscribe(
                    {
                        view.showMessage(R.string.reset_password_success)
                        view.close()
                    },
                    {
                        // The cause goes only to the debug log; the user sees a generic message.
                        Timber.d(it, "failed to reset password")
                        view.showError(R.string.reset_password_error)
                    }
                )
        )
    }
}

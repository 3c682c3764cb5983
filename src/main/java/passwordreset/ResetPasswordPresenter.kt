package passwordreset

import timber.log.Timber
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showLoadingOnCompletable
import di.DeleteAccountResources
import profile.model.CreatedRecipesBridgeMapper
import profile.model.ResetPasswordUseCase
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class ResetPasswordPresenter(
    view: ResetPasswordView,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val loadProfileUseCase: CreatedRecipesBridgeMapper,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Stays empty until the profile load succeeds; resetPassword sends nothing while it is empty.
     */
    private var userName: UserName = UserName(null)
    private val resetPasswordView: ResetPasswordView = view

    override fun onViewCreated() {
        super.onViewCreated()
        // The profile is fetched each time the view is created. A failure is logged, shown to
        // the user and leaves the name empty.
        loadProfile()
    }

    private fun loadProfile() {
        disposables += loadProfileUseCase.getProfileInfo()
            .ioMainSingle()
            .subscribeBy(
                onError = ProfileLoadErrorHandler(),
                onSuccess = {
                    userName = UserName(it.email)
                    resetPasswordView.showUserName(userName.value)
                }
            )
    }

    fun resetPassword() {
        // Shows an error instead of sending a request when no email has been loaded yet.
        val name = userName.value
        if (name.isNullOrEmpty()) {
            resetPasswordView.showError(DeleteAccountResources.resetPasswordError)
            return
        }
        disposables += resetPasswordUseCase.execute(name)
            .ioMainCompletable()
            .showLoadingOnCompletable(resetPasswordView)
            .subscribeBy(
                onError = {
                    Timber.d(it, "reset password failed")
                    resetPasswordView.showError(DeleteAccountResources.resetPasswordError)
                },
                onComplete = {
                    resetPasswordView.onPasswordResetSuccess()
                }
            )
    }

    /**
     * Logs profile load failures at debug level and shows an error to the user.
     */
    private inner class ProfileLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Timber.d(it, "Failed to load profile")
            resetPasswordView.showError(DeleteAccountResources.resetPasswordError)
        }
    }
}

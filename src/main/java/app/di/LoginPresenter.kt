/*
 * Drives the login screen. After the view is created, it reads the login code grant flow flag once
 * and fires the start-login action when the subclass's shouldStartLogin agrees. selectEnvironment
 * records the chosen name, persists it, and refreshes remote config only if the name changed.
 * registerUser registers while a loading view is shown, then starts the registration action with
 * the result. Every subscription is added to disposables.
 */
package app.di

import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainMaybe
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.ui.R
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.kotlin.subscribeBy

abstract class LoginPresenter(
    open val params: LoginPresenterParams,
    val mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, params.view) {

    abstract fun shouldStartLogin(isEnabled: Boolean): Boolean

    private fun observeLoginFlow() {
        // A Maybe that completes empty calls neither callback, so no login starts.
        params.observeLoginCodeGrantFlowEnabledUseCase.execute()
            .ioMainMaybe()
            .subscribeBy(
                onError = {
                    Logger.error(it, "error in observing web code grant flow login enabled")
                },
                onSuccess = { isEnabled ->
                    if (shouldStartLogin(isEnabled)) {
                        executeAction(actionId = "com.garrorio.evromex.ACTION_START_LOGIN")
                    }
                }
            )
            .also {
                disposables.add(it)
            }
    }

    // Reloads the remote config only when the environment has changed
    private fun createSignInCompletable(changed: Boolean): CompletableSource {
        // An unchanged environment skips both remote config calls.
        return if (changed) {
            // Flags are observed first, and config updates start only after that completes.
            params.deleteRemoteConfigUseCase.observeFlags()
                .andThen(params.updateRemoteConfigUseCase.observeConfigUpdates())
        } else {
            Completable.complete()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        observeLoginFlow()
    }

    fun selectEnvironment(localizedEnvironmentName: String) {
        // Compared before the overwrite: if the stored value is "A" and "A" is selected again,
        // changed is false and only setEnvironment runs.
        val changed = params.environment != localizedEnvironmentName
        // Store environment to show it in menu
        params.environment = localizedEnvironmentName
        params.setEnvironmentUseCase.setEnvironment(localizedEnvironmentName)
            .ioMainCompletable()
            .andThen(Completable.defer { createSignInCompletable(changed) })
            .subscribeBy(
                onError = { Logger.error(it, "update environment failed") },
                onComplete = { Logger.info("update environment success") }
            )
            .also { disposables.add(it) }
    }

    open fun registerUser(loadingView: LoadingView) {
        // On failure the view shows the register error; on success the result is passed as
        // detailInfo together with the same loading view.
        params.registerUseCase.register()
            .ioMainSingle()
            .showLoadingOnSingle(loadingView)
            .subscribeBy(
                onError = {
                    Logger.error(it, "register failed")
                    params.view.showError(R.string.registerError)
                },
                onSuccess = {
                    executeAction(
                        actionId = "com.garrorio.evromex.ACTION_START_REGISTRATION",
                        detailInfo = it,
                        loadingView = loadingView
                    )
                },
            )
            .also { disposables.add(it) }
    }

    fun openLocaleSelection() {
        executeAction(actionId = "com.garrorio.evromex.ACTION_SELECT_LOCALE")
    }
}

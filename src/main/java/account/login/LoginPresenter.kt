/*
 * Drives a username/password login screen and a WeChat sign-in path. The username and password
 * live in a Compose state, and each setter swaps in a copy and then re-checks whether the login
 * button should be enabled. When the view is created, the environment and WeChat availability are
 * fetched together, and the environment is stored; both login paths later sign in against that
 * stored environment. Every Rx chain is added to disposables, runs through the io/main helpers
 * with a loading indicator, and sends failures to small private handlers that update the view.
 */
package account.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainMaybe
import app.rx.ioMainSingle
import app.rx.matchesPattern
import app.rx.showLoadingOnCompletable
import app.rx.showLoadingOnObservable
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.logging.Logger
import loginerror.LoginFailedException
import app.di.LoginPresenter as BaseLoginPresenter
import app.di.UsernameConfig as ContactChannel
import app.di.LoginPresenterParams
import app.di.SignInDelegate
import messages.ErrorMessages
import app.login.LoginUseCase
import wechat.CheckWeChatLoginEnabledUseCase
import wechat.ObserveWeChatTokenUseCase
import wechat.SendWeChatTokenUseCase
import wechat.SignInWithWeChatUseCase
import wechatsdk.CheckWeChatInstalledMaybeUseCase
import wechatsdk.RegisterWeChatSingleUseCase
import signin.codegrant.CodeGrantWebDetailInfo as WeChatLoginDetailInfo

class LoginPresenter constructor(
    private val usernameConfig: ContactChannel,
    private val signInUseCase: LoginUseCase,
    private val registerWeChatUseCase: RegisterWeChatSingleUseCase,
    private val observeWeChatTokenUseCase: ObserveWeChatTokenUseCase,
    private val sendWeChatTokenUseCase: SendWeChatTokenUseCase,
    private val checkWeChatLoginEnabledUseCase: CheckWeChatLoginEnabledUseCase,
    private val signInWithWeChatUseCase: SignInWithWeChatUseCase,
    private val checkWeChatInstalledUseCase: CheckWeChatInstalledMaybeUseCase,
    private val userNamePattern: String,
    signInDelegate: SignInDelegate,
    params: LoginPresenterParams,
    mvpPresenterParams: MvpPresenterParams,
) : BaseLoginPresenter(params, mvpPresenterParams),
    SignInDelegate by signInDelegate {
    /**
     * The initial state has empty credentials. The username type and display prefix come from the
     * injected config and are never changed by this class; only username and password are copied
     * over.
     */
    private val mutableLoginState: MutableState<LoginViewModel> =
        mutableStateOf(
            LoginViewModel(
                username = "",
                password = "",
                usernameType = usernameConfig.usernameType,
                usernamePrefix = usernameConfig.usernameDisplayPrefix
            )
        )

    /**
     * Exposed as a read-only State, so only this presenter's setters can replace the value.
     */
    val loginState: State<LoginViewModel> = mutableLoginState

    private val loginParams: LoginPresenterParams get() = params

    override val trackingFormat: String?
        get() = "login_resource_owner"

    /**
     * Enables the button only when the username matches userNamePattern and the password is
     * non-empty. For example, a matching username with password "" leaves it disabled. The view is
     * cast with as, so any view that is not a LoginLegacyView throws ClassCastException.
     */
    fun updateLoginButton() {
        val username = mutableLoginState.value.username
        val password = mutableLoginState.value.password

        val isValidUsername =
            username.matchesPattern(userNamePattern)
        val isValidPassword = password.isNotEmpty()

        (loginParams.view as LoginLegacyView).setLoginButtonEnabled(isValidUsername && isValidPassword)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val loginView = loginParams.view as LoginLegacyView

        // zip emits only once both sources succeed. If hasEnvironmentUseCase fails, the currently
        // stored environment is used instead, so only a failure of the WeChat check reaches
        // ChainErrorLogger. In that case neither the environment nor the WeChat button visibility
        // is updated.
        disposables.add(
                Single
                    .zip(
                        loginParams.hasEnvironmentUseCase.execute().onErrorReturnItem(
                            loginParams.environment
                        ),
                        checkWeChatLoginEnabledUseCase.isEnabled(),
                        EnvironmentPairMapper
                    )
                    .ioMainSingle()
                    .showLoadingOnSingle(loginView)
                    .subscribeBy(
                        ChainErrorLogger::logError,
                        { (environment, isWeChatLoginEnabled) ->
                            loginParams.environment = environment
                            loginView.setErrorVisible(false)
                            loginView.setWeChatLoginVisible(isWeChatLoginEnabled)
                        }
                    )
        )
    }

    /**
     * Assigning a new copy, rather than mutating the current value, is what lets readers of
     * loginState see the change.
     */
    fun setPassword(password: String) {
        mutableLoginState.value =
            mutableLoginState.value.copy(
                password = password
            )
        updateLoginButton()
    }

    fun setUsername(username: String) {
        mutableLoginState.value =
            mutableLoginState.value.copy(
                username = username
            )
        updateLoginButton()
    }

    /**
     * Passes the current username as the id for the error-information action.
     */
    fun openLoginErrorInformation() {
        mvpPresenterParams.eventTracker.trackEvent("login_failed_more_information")
        executeActionWithId(
            "com.garrorio.evromex.ACTION_START_LOGIN_ERROR_INFORMATION",
            mutableLoginState.value.username,
            arg0 = 456
        )
    }

    /**
     * Only records the event and turns loading on; nothing in this method turns it off again.
     */
    fun showLoading(loadingView: LoadingView) {
        mvpPresenterParams.eventTracker.trackEvent("login_register")
        loadingView.setLoading(true)
    }

    /**
     * The chain runs in order: installed check, register, observe the token, then send the token
     * to get auth info. If WeChat is not installed, the chain fails before registration is
     * attempted.
     */
    fun loginWithWeChat(loadingView: LoadingView) {
        disposables.add(
                checkWeChatInstalledUseCase
                    .isInstalled()
                    .flatMapCompletable(WeChatInstalledMapper::toLoginSignal)
                    .andThen(registerWeChatUseCase.register())
                    .andThen(observeWeChatTokenUseCase.observe())
                    .flatMap { sendWeChatTokenUseCase.send(it) }
                    // A code signs the user in; otherwise the redirect URL is emitted to start the registration
                    .flatMapMaybe { authInfo ->
                        if (authInfo.code != null) {
                            // A successful sign-in completes the Maybe without a value, so the
                            // onComplete branch below navigates home. A redirect URL is emitted as
                            // a value and reaches the registration branch instead.
                            signInWithEnvironment(
                                loginParams.environment,
                                true,
                                signInWithWeChatUseCase.signIn(authInfo.code!!)
                            ).toMaybe<String>()
                        } else if (authInfo.redirectUrl == null) {
                            // Reaches WeChatErrorHandler, which shows the generic message because
                            // this is not a WeChatLoginException.
                            Maybe.error<String>(RuntimeException("code and redirectUrl are both null in WeChatResponse"))
                        } else {
                            Maybe.just(authInfo.redirectUrl!!)
                        }
                    }
                    .ioMainMaybe()
                    .showLoadingOnObservable(loadingView)
                    .subscribeBy(
                        WeChatErrorHandler(loadingView, this)::onWeChatError,
                        {
                            // Reached only when the Maybe completes empty, that is, after the
                            // code-based sign-in succeeded.
                            Logger.default.info("Successfully logged in with WeChat")
                            executeAction("com.garrorio.evromex.ACTION_START_HOME", loadingView = loadingView)
                        },
                        { registration: String ->
                            Logger.default.info("Start Registration for login with WeChat")
                            // The emitted string is the redirect URL, paired with the stored
                            // environment for the web registration screen.
                            executeAction(
                                "com.garrorio.evromex.ACTION_START_LOGIN_WECHAT_WEB",
                                WeChatLoginDetailInfo(registration, loginParams.environment),
                                loadingView = loadingView
                            )
                        }
                    )
        )
    }

    /**
     * Login may start exactly when the flag is true; no further condition is added here.
     */
    override fun shouldStartLogin(isEnabled: Boolean) = isEnabled

    /**
     * Reads the credentials from state at call time and does not re-check the pattern itself; in
     * the code shown, only the enabled state of the button gates this call.
     */
    fun login(loadingView: LoadingView) {
        val view = loginParams.view as LoginLegacyView
        mvpPresenterParams.eventTracker.trackEvent("login")
        view.hideKeyboard()
        view.setErrorVisible(false)
        val username = mutableLoginState.value.username
        val password = mutableLoginState.value.password
        disposables.add(
                signInWithEnvironment(
                    loginParams.environment,
                    true,
                    signInUseCase.login(username, password)
                ).ioMainCompletable()
                    .showLoadingOnCompletable(loadingView)
                    .subscribeBy(
                        SignInErrorHandler(view, this)::onSignInError
                    ) {
                        // Home is started before this view is finished. Unlike the WeChat path, a
                        // successful password login also closes the screen.
                        executeAction("com.garrorio.evromex.ACTION_START_HOME", loadingView = loadingView)
                        view.finish()
                    }
        )
    }

    fun openForgotPassword() {
        mvpPresenterParams.eventTracker.trackEvent("login_forgotten_password")
        executeAction("com.garrorio.evromex.ACTION_START_FORGOT_PASSWORD")
    }

    /**
     * Only logs the failure; the view is left as it was.
     */
    private object ChainErrorLogger {
        fun logError(throwable: Throwable) {
            Logger.default.error(throwable, "error in hasEnvironmentUseCase chain")
        }
    }

    /**
     * Receives the presenter so it can reach the protected loginParams view.
     */
    private class WeChatErrorHandler(
        private val loadingView: LoadingView,
        private val presenter: LoginPresenter,
    ) {
        fun onWeChatError(it: Throwable) {
            Logger.default.error(it, "Error when logging in WeChat")
            // WeChatLoginException is raised only by WeChatInstalledMapper, so the WeChat-specific
            // message appears only when WeChat is not installed; every other failure gets the
            // generic message.
            val errorMsg = if (it is WeChatLoginException) {
                ErrorMessages.WECHAT_LOGIN_ERROR
            } else {
                ErrorMessages.GENERIC_ERROR
            }
            // Loading is switched off explicitly here before the error is shown.
            loadingView.setLoading(false)
            (presenter.loginParams.view as LoginLegacyView).error(errorMsg)
        }
    }

    /**
     * Adapts the pairing to Rx's BiFunction so zip can use it; the subscriber then destructures
     * the resulting pair.
     */
    private object EnvironmentPairMapper : BiFunction<String, Boolean, Pair<String, Boolean>> {
        fun toEnvironmentPair(
            environment: String,
            isWeChatLoginEnabled: Boolean
        ): Pair<String, Boolean> {
            return environment to isWeChatLoginEnabled
        }

        override fun apply(environment: String, isWeChatLoginEnabled: Boolean): Pair<String, Boolean> = toEnvironmentPair(environment, isWeChatLoginEnabled)
    }

    private object WeChatInstalledMapper {
        /**
         * false becomes an error, which stops the chain before register runs; true lets it
         * continue.
         */
        fun toLoginSignal(isInstalled: Boolean): CompletableSource =
            if (isInstalled) {
                Completable.complete()
            } else {
                Completable.error(WeChatLoginException())
            }
    }

    private class SignInErrorHandler(
        private val view: LoginLegacyView,
        private val presenter: LoginPresenter,
    ) {
        /**
         * A LoginFailedException shows the more-information entry and no message. Any other error
         * hides that entry and shows the generic error text instead.
         */
        fun onSignInError(it: Throwable) {
            Logger.default.error(it, "sign in failed")
            view.setErrorVisible(false)
            presenter.mvpPresenterParams.eventTracker.trackEvent("login_failed")
            if (it is LoginFailedException) {
                view.setMoreInformationVisible(true)
            } else {
                view.setMoreInformationVisible(false)
                view.error(ErrorMessages.GENERIC_ERROR)
            }
        }
    }

    /**
     * Serves only as a type marker for choosing the WeChat error message; it carries no text.
     */
    private class WeChatLoginException : Exception()

    companion object
}

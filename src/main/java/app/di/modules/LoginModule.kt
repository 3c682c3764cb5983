/*
 * Registers the sign-in flows in Koin: username and password login, the code-grant web login,
 * registration, forgot and change password, the market and language picker, the default market,
 * and WeChat sign-in. Screen presenters are factories. They take their view, and often a Context,
 * as parameters and pass them on when they resolve their presenter params. The delegate, locale
 * and auth repositories and the username configuration are singles. Several web flows share the
 * qualified "account web scs repository" and string resources such as the code-grant redirect URI,
 * so those names must stay in step across definitions.
 */
package app.di.modules

import account.login.LoginPresenter
import android.util.Patterns
import app.account.WeChatResponseMapper
import app.attrs.R
import app.auth.AuthRepository
import app.di.ContactChannelType
import app.di.EnvironmentSwitcher
import app.di.ForgotPasswordPresenter
import forgotpassword.ForgotPasswordView
import org.koin.core.parameter.parametersOf
import profile.model.ResetPasswordUseCase
import app.market.LocalizationConfigMapper
import locale.config.LocalizationConfigLoader
import localization.LocalizationConfigPresenter
import localization.LocalizationConfigRepository
import localization.LocalizationConfigView
import passwordreset.ChangePasswordView
import passwordreset.ResetPasswordPresenter
import passwordreset.ViewPresenter
import app.di.LoginPresenterFactory
import app.di.LoginPresenterParams
import app.di.LoginView
import app.di.SignInDelegate
import app.di.UsernameConfig
import app.register.RegisterUseCase
import auth.registration.AuthRegistrationUrlProvider
import auth.registration.RegistrationUrlProvider
import app.repository.EnvironmentRepository
import app.wechat.WeChatRepository
import locale.CreateLocaleUseCase
import locale.LocaleRepository
import locale.SyncDefaultMarketUseCase
import localization.LocalizedRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import wechat.CheckWeChatLoginEnabledUseCase
import wechat.ObserveWeChatTokenUseCase
import wechat.SendWeChatTokenUseCase
import wechat.SignInWithWeChatUseCase
import wechatsdk.CheckWeChatInstalledMaybeUseCase
import wechatsdk.RegisterWeChatSingleUseCase
import y4.LoadDefaultMarketUseCase
import android.content.Context
import app.di.ForgotPasswordPresenterFactory
import app.presenter.base.MvpPresenterParams
import auth.GetLoginCodeGrantUrlUseCase
import auth.SignInCodeGrantUseCase
import signin.codegrant.CodeGrantWebViewPresenter
import signin.codegrant.LoginCodeGrantPresenter
import webview.PresenterParams
import webviewcontract.WebViewView
import app.registration.RegistrationWebViewPresenter

/** The params of a login screen: its view (the first parameter) and the environment it starts in, the current one. */
object LoginPresenterParamsDefinition : Function2<Scope, ParametersHolder, LoginPresenterParams> {
    /**
     * The base URL is read once when the params are created, so a later environment switch does
     * not change params already handed out.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginPresenterParams = LoginPresenterParams(
        view = parameters.get<LoginView>(),
        registerUseCase = scope.get(),
        hasEnvironmentUseCase = scope.get(),
        setEnvironmentUseCase = scope.get(),
        deleteRemoteConfigUseCase = scope.get(),
        updateRemoteConfigUseCase = scope.get(),
        observeLoginCodeGrantFlowEnabledUseCase = scope.get(),
        environment = scope.get<EnvironmentRepository>().getBaseUrl()
    )
}

object SignInDelegateDefinition : Function2<Scope, ParametersHolder, SignInDelegate> {
    /**
     * SignInDelegate is implemented by EnvironmentSwitcher. It is given the environment,
     * default-localization, subscription, owned-recipes, logout and event-tracking dependencies,
     * all resolved by type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInDelegate = EnvironmentSwitcher(
        setEnvironmentUseCase = scope.get(),
        setDefaultLocalizationUseCase = scope.get(),
        loadSubscriptionUseCase = scope.get(),
        loadOwnedRecipesUseCase = scope.get(),
        logoutExecutor = scope.get(),
        eventTracker = scope.get()
    )
}

/** The forgot-password screen's presenter; its view is the first parameter. */
object ForgotPasswordPresenterDefinition : Function2<Scope, ParametersHolder, ForgotPasswordPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ForgotPasswordPresenter {
        val view = parameters.get<ForgotPasswordView>()
        // The user name pattern is the qualified e-mail regex string registered in this module.
        // The view is also passed on to the last dependency's lookup, so that dependency is bound
        // to the same screen.
        return ForgotPasswordPresenter(view, scope.get(), scope.get(named("user name pattern")), scope.get { parametersOf(view) })
    }
}

/** The code-grant web view's presenter; its parameters are the fragment (the view) and the activity. */
object CodeGrantWebViewPresenterDefinition : Function2<Scope, ParametersHolder, CodeGrantWebViewPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CodeGrantWebViewPresenter {
        val view = parameters.get<WebViewView>()
        // Falls back to the application context when the caller passes no Context. The presenter
        // still builds, but both param objects then hold the application context instead of an
        // activity.
        val context = parameters.getOrNull<Context>() ?: scope.androidContext()
        return CodeGrantWebViewPresenter(
            signInCodeGrantUseCase = scope.get(),
            signInDelegate = scope.get(),
            getLoginCodeGrantUrlUseCase = scope.get(),
            params = scope.get<PresenterParams> { parametersOf(view, context) },
            mvpPresenterParams = scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

/** The login screens: the username and password form, signing in, and the default market set at the first sign-in. */
val loginModule: Module = module {
    factory<LoginPresenterParams>(definition = LoginPresenterParamsDefinition)
    factory<LoginPresenter>(definition = LoginPresenterFactory)
    // Usernames are e-mail addresses; the second argument is null.
    single { UsernameConfig(ContactChannelType.EMAIL, null) }
    // The regex text of Android's e-mail address pattern, read by qualifier in the forgot-password
    // presenter.
    single(named("user name pattern")) { Patterns.EMAIL_ADDRESS.pattern() }
    // A single, so all login screens share one delegate.
    single<SignInDelegate>(definition = SignInDelegateDefinition)
    factory { RegisterUseCase(get(), get()) }
    factory<RegistrationUrlProvider> {
        // Registration links are built from the account web home document plus the activation URL
        // string resource.
        AuthRegistrationUrlProvider(get(named("account web scs repository")), androidContext().getString(R.string.registration_activation_url), get(), get())
    }
    // code grant
    factory<LoginCodeGrantPresenter>(definition = ForgotPasswordPresenterFactory)
    factory<CodeGrantWebViewPresenter>(definition = CodeGrantWebViewPresenterDefinition)
    factory {
        // Reads the same code_grant_redirect_uri resource as SignInCodeGrantUseCase below, so the
        // URL built here and the sign-in step use one redirect URI.
        GetLoginCodeGrantUrlUseCase(get(), get(named("account web scs repository")), get(), androidContext().getString(R.string.code_grant_redirect_uri))
    }
    factory {
        // Besides the dependencies resolved by type, this receives the qualified "login handlers"
        // dependency and the account web home repository.
        SignInCodeGrantUseCase(
            get(), get(named("account web scs repository")), get(), get(), get(), get(), get(named("login handlers")),
            androidContext().getString(R.string.code_grant_redirect_uri)
        )
    }
    // login error information
    factory(definition = app.di.ScreenModelFactory)
    // registration
    factory { parameters ->
        val context = parameters.getOrNull<Context>() ?: androidContext()
        // Uses the same context fallback as the code-grant presenter. The web-view dependency gets
        // the view and the context; the second dependency gets only the context.
        RegistrationWebViewPresenter(
            get { parametersOf(parameters.get<WebViewView>(), context) },
            get { parametersOf(context) }
        )
    }
    // forgot password
    factory<ForgotPasswordPresenter>(definition = ForgotPasswordPresenterDefinition)
    factory { ResetPasswordUseCase(get(), get(named("account web scs repository"))) }
    // change password: the reset-password page; its parameters are the page and its context
    factory { parameters -> ViewPresenter(parameters.get(), get { parametersOf(parameters.get<ChangePasswordView>()) }) }
    // The Context may be absent, in which case getOrNull passes null into the parameters of the
    // last dependency.
    factory { parameters -> ResetPasswordPresenter(parameters.get(), get(), get(), get { parametersOf(parameters.getOrNull<Context>()) }) }
    // market and language picker
    factory {
        val resources = androidContext().resources
        // The allowed languages and their language tags are read as two string arrays from
        // resources on each lookup.
        LocalizationConfigMapper(resources.getStringArray(R.array.localization_allowed_languages), resources.getStringArray(R.array.localization_allowed_language_tags))
    }
    // Reads the market and language configuration from a raw resource file.
    factory<LocalizationConfigRepository> { LocalizationConfigLoader(get(), androidContext(), R.raw.localization_config, get()) }
    factory { parameters ->
        val view = parameters.get<LocalizationConfigView>()
        // The view is bound both to the presenter and, through parameters, to its last dependency.
        LocalizationConfigPresenter(view, get(), get(), get(), get(), get { parametersOf(view) })
    }
    // default market
    single<LocaleRepository> { LocalizedRepository(get(), androidContext().getString(R.string.default_locale)) }
    factory { CreateLocaleUseCase(get()) }
    factory { LoadDefaultMarketUseCase() }
    // The default market string comes from resources and is passed along with three resolved
    // dependencies.
    factory { SyncDefaultMarketUseCase(get(), androidContext().getString(R.string.default_market), get(), get()) }
    // WeChat
    single<AuthRepository> {
        // AuthRepository is backed by the WeChat repository, a single with its own response mapper
        // and the account web home repository.
        WeChatRepository(get(), get(), WeChatResponseMapper(), get(), get(named("account web scs repository")), get())
    }
    factory { CheckWeChatLoginEnabledUseCase(get()) }
    factory { CheckWeChatInstalledMaybeUseCase(androidContext()) }
    factory { RegisterWeChatSingleUseCase() }
    factory { ObserveWeChatTokenUseCase(get()) }
    // Sending the WeChat token uses the WeChat redirect URI from resources.
    factory { SendWeChatTokenUseCase(get(), androidContext().getString(R.string.wechat_redirect_uri)) }
    factory { SignInWithWeChatUseCase(get()) }
}

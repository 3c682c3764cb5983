/*
 * Registers the web view screens' presenters and the use cases they share.
 * WebViewPresenterDefinition and PresenterParamsDefinition build the same PresenterParams. Each
 * first resolves WebViewRecipeActions with a Context, which resolves MvpPresenterParams with that
 * Context and takes its rxBroadcast. The Context parameter is optional everywhere here: without
 * it, the Context Koin was started with is used. The token use cases get lazy handles, so
 * TokenRepository is only resolved the first time a use case reads it.
 */
package app.di.modules

import android.content.Context
import app.presenter.base.DefaultMvpPresenter
import app.token.TokenRepository
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import app.deeplink.AccountRepositoryBase
import app.deeplink.LinkResolver
import homerepository.HomeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import webview.AccessTokenValidityUseCase
import webview.FontOverrideUseCase
import webview.PresenterParams
import webview.TokenRefreshUseCase
import webview.TrackingBridge
import webview.TrackingPreferenceUseCase
import webview.WebRepository
import webview.WebViewPresenter
import webview.WebViewRecipeActions
import webview.WebViewRecipeDelegate
import webviewcontract.WebViewView

/** The presenter of a web view screen: its parameters are the fragment (the view) and the activity. */
internal object WebViewPresenterDefinition : Function2<Scope, ParametersHolder, WebViewPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewPresenter {
        val view = parameters.get<WebViewView>()
        // getOrNull returns null when the caller passed no Context. For example,
        // parametersOf(fragment) gives the Koin Android context, while parametersOf(fragment,
        // activity) gives the activity.
        val context = parameters.getOrNull<Context>() ?: scope.androidContext()
        // The argument list here is the same as in PresenterParamsDefinition. A change to
        // PresenterParams' constructor has to be made in both places.
        val params = PresenterParams(
            view,
            scope.get<WebViewRecipeActions> { parametersOf(context) },
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
        // MvpPresenterParams gets the same context as the recipe actions, so both are resolved for
        // one screen.
        return WebViewPresenter(params, scope.get<MvpPresenterParams> { parametersOf(context) })
    }
}

/** What a web view presenter works with, for the fragment (the view) and the activity given as parameters. */
internal object PresenterParamsDefinition : Function2<Scope, ParametersHolder, PresenterParams> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresenterParams {
        // Uses the same fallback as WebViewPresenterDefinition: the activity if one was passed,
        // otherwise the Koin Android context.
        val context = parameters.getOrNull<Context>() ?: scope.androidContext()
        return PresenterParams(
            parameters.get<WebViewView>(),
            scope.get<WebViewRecipeActions> { parametersOf(context) },
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}

internal object WebViewRecipeDelegateDefinition : Function2<Scope, ParametersHolder, WebViewRecipeActions> {
    /**
     * Builds the recipe actions used by web view screens. WebViewRecipeDelegate receives the
     * context plus the rxBroadcast of an MvpPresenterParams resolved for that same context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewRecipeActions {
        val context = parameters.getOrNull<Context>() ?: scope.androidContext()
        return WebViewRecipeDelegate(
            context,
            scope.get<MvpPresenterParams> { parametersOf(context) }.rxBroadcast,
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}

/** The presenter of the web view activities, which start actions on top of themselves. */
internal object DefaultMvpPresenterDefinition : Function2<Scope, ParametersHolder, DefaultMvpPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultMvpPresenter {
        // The MvpView is required. It is passed both as the presenter's view and as the parameter
        // for resolving its first argument.
        val view = parameters.get<MvpView>()
        return DefaultMvpPresenter(scope.get { parametersOf(view) }, view)
    }
}

val webViewModule: Module = module {
    factory<WebViewPresenter>(definition = WebViewPresenterDefinition::invoke)
    factory<WebViewRecipeActions>(definition = WebViewRecipeDelegateDefinition::invoke)
    factory<PresenterParams>(definition = PresenterParamsDefinition::invoke)
    factory<DefaultMvpPresenter>(definition = DefaultMvpPresenterDefinition::invoke)
    single<AccountRepositoryBase>(definition = ScsRepositoryArrayDefinition)
    single<LinkResolver>(definition = SingleWrapperDefinition)
    // the explore pages are the foundation service's (ExploreModule reads the explore URL from its home)
    single<HomeRepository>(named("explore scs repository")) { get(named("foundation scs repository")) }
    // lazy defers get<TokenRepository>() until the use case first reads the value, so creating the
    // use case doesn't resolve the token repository.
    factory { TokenRefreshUseCase(lazy { get<TokenRepository>() }) }
    factory { AccessTokenValidityUseCase(lazy { get<TokenRepository>() }) }
    // A single, so every web view screen shares one TrackingBridge.
    single { TrackingBridge() }
    factory { TrackingPreferenceUseCase(get()) }
    factory { WebRepository(get()) }
    factory { FontOverrideUseCase(get()) }
}

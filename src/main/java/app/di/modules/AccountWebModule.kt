/*
 * Registers in Koin the sign-in side of the app: the environment, the account store, the token and
 * login repositories, the login use case and the qualified home repository of the sign-in service.
 * Definitions are either lambdas or Function2 objects passed as definition, and they read their
 * dependencies from the scope when Koin first builds them. The qualifier "account web scs
 * repository" ties the HomeRepository registered below to the lookups in LoginRepositoryDefinition
 * and AuthTokenRepositoryDefinition. The names must stay equal, or resolution fails at runtime.
 */
package app.di.modules

import app.account.AccountAuthStore
import app.account.AuthResponseMapper
import app.auth.token.AuthTokenRepository
import app.auth.token.TokenAuthenticator
import app.connector.ConnectorResult
import app.di.AuthLinkProviderFactory
import app.di.LoginActionHandler
import app.di.LogoutHandlersFactory
import app.di.NonAuthClientFactory
import app.environment.HasEnvironmentUseCase
import app.environment.SetEnvironmentUseCase
import app.home.HomeLinksService
import app.login.IsLoginCodeGrantFlowEnabledUseCase
import app.login.ObserveLoginCodeGrantFlowEnabledUseCase
import app.login.LoginRepository
import app.login.LoginUseCase
import app.repository.EnvironmentRepository
import app.token.TokenRepository
import app.token.TokenSource
import auth.AccountManagerRepository
import homerepository.HomeRepository
import locale.CacheConfig
import localization.ConfigurationProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import session.LogoutHandlers

object LoginRepositoryDefinition : Function2<Scope, ParametersHolder, LoginRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginRepository = LoginRepository(
        api = scope.get(),
        accountWebHomeRepository = scope.get(named("account web scs repository")),
        accountManagerRepository = scope.get(),
        mapper = scope.get()
    )
}

/**
 * Registered as TokenRepository. Besides the qualified home repository, it needs a binding named
 * "token refresh handlers", which this module does not declare, so another loaded module must
 * provide it.
 */
object AuthTokenRepositoryDefinition : Function2<Scope, ParametersHolder, TokenRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRepository = AuthTokenRepository(
        accountManagerRepository = scope.get(),
        homeRepository = scope.get(named("account web scs repository")),
        tokenRefreshHandlers = scope.get(named("token refresh handlers")),
        keyValueRepository = scope.get(),
        environmentRepository = scope.get(),
        api = scope.get(),
        mapper = scope.get()
    )
}

/**
 * scope.androidContext() works only when Koin was started with androidContext(...); otherwise
 * building the store throws.
 */
object AccountAuthStoreDefinition : Function2<Scope, ParametersHolder, AccountManagerRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountManagerRepository =
        AccountAuthStore(scope.androidContext(), scope.get(), scope.get<CacheConfig>())
}

object LoginUseCaseDefinition : Function2<Scope, ParametersHolder, LoginUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginUseCase =
        LoginUseCase(scope.get(), scope.get(named("login handlers")))
}

/** The environment (base URL and its debug override), the account store, the root home loader, the sign-in service's home and the sign-in itself. */
val accountWebModule: Module = module {
    // it is the ParametersHolder of the request, passed on to the factory unchanged.
    single<EnvironmentRepository> { UrlsFactory.create(this, it) }
    single<ConfigurationProvider> { LocalizedFactory(this, it) }
    single<AccountManagerRepository>(definition = AccountAuthStoreDefinition)
    single<TokenRepository>(definition = AuthTokenRepositoryDefinition)
    single<ConnectorResult>(definition = ConnectorDefinition)
    single<TokenSource>(definition = TokenSourceFactory)
    single<HomeLinksService>(definition = NonAuthClientFactory)
    // Only lookups with this qualifier receive this HomeRepository; unqualified HomeRepository
    // lookups do not match it.
    single<HomeRepository>(named("account web scs repository"), definition = AuthLinkProviderFactory)
    single { AuthResponseMapper() }
    single<TokenAuthenticator>(definition = TokenAuthenticatorDefinition)
    single<LoginRepository>(definition = LoginRepositoryDefinition)
    single<LoginUseCase>(definition = LoginUseCaseDefinition)
    // These use cases are singles, so every injection shares one instance, created on first
    // request.
    single { IsLoginCodeGrantFlowEnabledUseCase(get()) }
    single { ObserveLoginCodeGrantFlowEnabledUseCase(get()) }
    single { SetEnvironmentUseCase(get()) }
    single { HasEnvironmentUseCase(get()) }
    single { LoginActionHandler(get()) }
    single<LogoutHandlers>(definition = LogoutHandlersFactory)
}

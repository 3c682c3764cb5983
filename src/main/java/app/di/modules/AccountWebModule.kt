package app.di.modules

import app.account.AuthResponseMapper
import app.auth.token.TokenAuthenticator
import app.connector.ConnectorResult
import app.di.AuthLinkProviderFactory
import app.di.LoginActionHandler
import app.di.NonAuthClientFactory
import app.home.HomeLinksService
import app.login.IsLoginCodeGrantFlowEnabledUseCase
import app.login.LoginRepository
import app.login.LoginUseCase
import app.token.TokenSource
import homerepository.HomeRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object LoginRepositoryDefinition : Function2<Scope, ParametersHolder, LoginRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginRepository = LoginRepository(
        api = scope.get(),
        accountWebHomeRepository = scope.get(named("account web scs repository")),
        accountManagerRepository = scope.get(),
        mapper = scope.get()
    )
}

object LoginUseCaseDefinition : Function2<Scope, ParametersHolder, LoginUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginUseCase =
        LoginUseCase(scope.get(), scope.get(named("login handlers")))
}

/** The root home loader, the sign-in service's home and the sign-in itself. */
val accountWebModule: Module = module {
    single<ConnectorResult>(definition = ConnectorDefinition)
    single<TokenSource>(definition = TokenSourceFactory)
    single<HomeLinksService>(definition = NonAuthClientFactory)
    single<HomeRepository>(named("account web scs repository"), definition = AuthLinkProviderFactory)
    single { AuthResponseMapper() }
    single<TokenAuthenticator>(definition = TokenAuthenticatorDefinition)
    single<LoginRepository>(definition = LoginRepositoryDefinition)
    single<LoginUseCase>(definition = LoginUseCaseDefinition)
    single { IsLoginCodeGrantFlowEnabledUseCase(get()) }
    single { LoginActionHandler(get()) }
}

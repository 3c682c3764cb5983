package app.di.modules

import app.auth.token.TokenAuthenticator
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Refreshes the token of the auth client; logs out and opens login when the refresh is refused. */
object TokenAuthenticatorDefinition : Function2<Scope, ParametersHolder, TokenAuthenticator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenAuthenticator = TokenAuthenticator(
        tokenRefreshRepository = scope.get(),
        accountManagerRepository = scope.get(),
        featureToggleRepository = scope.get(),
        logoutExecutor = scope.get(),
        context = scope.androidContext(),
        eventTracker = scope.get()
    )
}

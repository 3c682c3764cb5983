/*
 * Creates a TokenProvider from the TokenRepository resolved in the scope at call time; parameters
 * are not read.
 */
package app.di.modules

import app.token.TokenProvider
import app.token.TokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenProviderFactory : (Scope, ParametersHolder) -> TokenProvider { override fun invoke(s: Scope, h: ParametersHolder) = TokenProvider(s.get<TokenRepository>()) }

package app.di.modules

import app.token.TokenRepository
import app.token.TokenSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the token repository, resolved from the calling scope on first use; parameters are unused.
 */
internal object TokenSourceFactory: (Scope, ParametersHolder) -> TokenSource { override fun invoke(s: Scope, h: ParametersHolder) = TokenSource { s.get<TokenRepository>() } }

/*
 * Koin definition that builds a TokenStore from a single dependency resolved in the scope by type.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.TokenStore

object TokenStoreFactory : Function2<Scope, ParametersHolder, TokenStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TokenStore = TokenStore(p1.get())
}

/*
 * Wraps the AccountRepositoryBase binding, which ScsRepositoryArrayDefinition builds as a
 * CompositeLinkResolver, in a LinkResolver as its URL resolver.
 */
package app.di.modules

import app.deeplink.AccountRepositoryBase
import app.deeplink.LinkResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWrapperDefinition : Function2<Scope, ParametersHolder, LinkResolver> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LinkResolver = LinkResolver(
        urlResolver = scope.get<AccountRepositoryBase>(),
    )
}

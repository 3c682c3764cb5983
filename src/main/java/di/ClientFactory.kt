/*
 * Builds a community profile single provider for a Koin definition, resolving its repository from
 * the supplied scope.
 */
package di

import app.community3.CommunityProfileSingleProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClientFactory {

    fun create(scope: Scope, params: ParametersHolder): CommunityProfileSingleProvider {
        return CommunityProfileSingleProvider(
            repository = scope.get(),
        )
    }
}

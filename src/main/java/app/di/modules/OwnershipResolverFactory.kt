/*
 * Builds a HomeRepository whose fetcher follows the root home document's ownership link through
 * HomeLinksApi.
 */
package app.di.modules

import homerepository.HomeRepository
import app.home.network3.HomeLinksApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OwnershipResolverFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): HomeRepository {
        // The ownership link is nullable, so a missing link reaches fetchHomeLinks as a null href
        // rather than being rejected here.
        return HomeRepository(scope.get(),
            fetcher = { rootHomeDto ->
                scope.get<HomeLinksApi>().fetchHomeLinks(rootHomeDto.links.ownership?.href)
            }
        )
    }
}

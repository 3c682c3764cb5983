/*
 * Builds a HomeRepository whose config provider fetches, through LandaRaHomeApi, the document
 * linked as rmiConfig in a given root home document.
 */
package app.di.modules

import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import landara.api.LandaRaHomeApi

object RmiConfigProviderFactory : Function2<Scope, ParametersHolder, HomeRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository = HomeRepository(
        connectorResult = p1.get(),
        rmiConfigProvider = { root ->
            val landaRaHomeApi = p1.get<LandaRaHomeApi>()
            landaRaHomeApi.fetchHome(root.links.rmiConfig?.href)
        },
    )
}

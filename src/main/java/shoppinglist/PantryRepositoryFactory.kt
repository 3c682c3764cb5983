/*
 * Builds the pantry HomeRepository with the prefix pantry. The ConnectorResult is resolved once,
 * when the repository is built. The fetcher lambda resolves PantryListLoader from the scope on
 * every call and loads the root's pantry link href, which is null when the link is absent.
 */
package shoppinglist

import app.connector.ConnectorResult
import homerepository.HomeRepository
import pantry.PantryListLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PantryRepositoryFactory {
    fun createPantryRepository(scope: Scope, params: ParametersHolder): HomeRepository {
        val dispatcher = scope.get<ConnectorResult>(ConnectorResult::class, null, null)

        return HomeRepository(
            connectorResult = dispatcher,
            fetcher = { root ->
                scope.get<PantryListLoader>(PantryListLoader::class, null, null).load(root.links.pantry?.href)
            },
            prefix = "pantry"
        )
    }
}

package shoppinglist

import home.ConnectorResult
import home.HomeRepository
import pantry.PantryListLoader

internal object PantryRepositoryFactory {
    fun createPantryRepository(scope: Og.a_2, params: Lg.a_2): HomeRepository {
        val dispatcher = scope.b<ConnectorResult>(ConnectorResult::class, null, null)

        return HomeRepository(
            dispatcher = dispatcher,
            mapper = { root ->
                scope.b<PantryListLoader>(PantryListLoader::class, null, null).load(root.links.pantry?.href)
            },
            tag = "pantry"
        )
    }
}

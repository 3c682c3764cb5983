/*
 * Wires the ShoppingListRepositoryImpl from the Koin scope and exposes it only as the
 * ShoppingListRepository interface. Most dependencies are resolved by type alone. Three need a
 * named qualifier: the two HomeRepository instances share a type and differ only by name, and the
 * ordering URL is a plain String under the whisk order ingredients url qualifier. The params
 * holder is not used.
 */
package shoppinglist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.shoppinglist.OrderIngredientsApi
import app.shoppinglist.OrderIngredientsNorthforkApi
import app.shoppinglist.ShoppingListApi
import app.shoppinglist.ShoppingListDtoMapper
import app.shoppinglist.ShoppingListItemMapper
import homerepository.HomeRepository
import app.shoppinglist.data.ShoppingListStore
import app.tracking.EventTracker
import market.MarketCountryRepository

internal object ShoppingListInteractorFactory {
    fun createInteractor(scope: Scope, params: ParametersHolder): ShoppingListRepository {
        return ShoppingListRepositoryImpl(
            api = scope.get<ShoppingListApi>(ShoppingListApi::class, null, null),
            whiskApi = scope.get<OrderIngredientsApi>(OrderIngredientsApi::class, null, null),
            northforkApi = scope.get<OrderIngredientsNorthforkApi>(OrderIngredientsNorthforkApi::class, null, null),
            homeRepository = scope.get<HomeRepository>(HomeRepository::class, named("pantry scs repository"), null),
            northforkHomeRepository = scope.get<HomeRepository>(HomeRepository::class, named("northfork scs repository"), null),
            orderIngredientWithServiceWhiskUrl = scope.get<String>(String::class, named("whisk order ingredients url"), null),
            marketCountryRepository = scope.get<MarketCountryRepository>(MarketCountryRepository::class, null, null),
            dbDataSource = scope.get<ShoppingListStore>(ShoppingListStore::class, null, null),
            mapper = scope.get<ShoppingListDtoMapper>(ShoppingListDtoMapper::class, null, null),
            additionalItemMapper = scope.get<ShoppingListItemMapper>(ShoppingListItemMapper::class, null, null),
            eventTracker = scope.get<EventTracker>(EventTracker::class, null, null)
        )
    }
}

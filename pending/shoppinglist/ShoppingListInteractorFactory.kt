package shoppinglist

import Mg.b
import configuration.ConfigurationProvider
import app.shoppinglist.OrderIngredientsApi
import app.shoppinglist.OrderIngredientsNorthforkApi
import app.shoppinglist.ShoppingListApi
import app.shoppinglist.ShoppingListDtoMapper
import app.shoppinglist.ShoppingListItemMapper
import data.ShoppingListRepository
import domain.ShoppingListInteractor
import home.HomeRepository
import app.shoppinglist.data.ShoppingListStore
import tracking.EventTracker

internal object ShoppingListInteractorFactory {
    /**
     * Builds the interactor as a ShoppingListRepository. The two HomeRepository arguments differ
     * only by qualifier, "pantry scs repository" and "northfork scs repository", so swapping the
     * qualifiers swaps the data sources. The order URL is a plain String, so it is resolved by its
     * own qualifier.
     */
    fun createInteractor(scope: Og.a_2, params: Lg.a_2): ShoppingListInteractor {
        return ShoppingListRepository(
            shoppingListApi = scope.b<ShoppingListApi>(ShoppingListApi::class, null, null),
            orderIngredientsApi = scope.b<OrderIngredientsApi>(OrderIngredientsApi::class, null, null),
            orderIngredientsNorthforkApi = scope.b<OrderIngredientsNorthforkApi>(OrderIngredientsNorthforkApi::class, null, null),
            pantryRepository = scope.b<HomeRepository>(HomeRepository::class, b("pantry scs repository"), null),
            northforkRepository = scope.b<HomeRepository>(HomeRepository::class, b("northfork scs repository"), null),
            whiskOrderIngredientsUrl = scope.b<String>(String::class, b("whisk order ingredients url"), null),
            configurationProvider = scope.b<ConfigurationProvider>(ConfigurationProvider::class, null, null),
            store = scope.b<ShoppingListStore>(ShoppingListStore::class, null, null),
            dtoMapper = scope.b<ShoppingListDtoMapper>(ShoppingListDtoMapper::class, null, null),
            itemMapper = scope.b<ShoppingListItemMapper>(ShoppingListItemMapper::class, null, null),
            eventTracker = scope.b<EventTracker>(EventTracker::class, null, null)
        )
    }
}

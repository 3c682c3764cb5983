package shoppinglist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import localization.ConfigurationProvider
import app.shoppinglist.OrderIngredientsApi
import app.shoppinglist.OrderIngredientsNorthforkApi
import app.shoppinglist.ShoppingListApi
import app.shoppinglist.ShoppingListDtoMapper
import app.shoppinglist.ShoppingListItemMapper
import data.ShoppingListRepository
import domain.ShoppingListInteractor
import homerepository.HomeRepository
import app.shoppinglist.data.ShoppingListStore
import app.tracking.EventTracker

internal object ShoppingListInteractorFactory {
    /**
     * Builds the interactor as a ShoppingListRepository. The two HomeRepository arguments differ
     * only by qualifier, "pantry scs repository" and "northfork scs repository", so swapping the
     * qualifiers swaps the data sources. The order URL is a plain String, so it is resolved by its
     * own qualifier.
     */
    fun createInteractor(scope: Scope, params: ParametersHolder): ShoppingListInteractor {
        return ShoppingListRepository(
            shoppingListApi = scope.get<ShoppingListApi>(ShoppingListApi::class, null, null),
            orderIngredientsApi = scope.get<OrderIngredientsApi>(OrderIngredientsApi::class, null, null),
            orderIngredientsNorthforkApi = scope.get<OrderIngredientsNorthforkApi>(OrderIngredientsNorthforkApi::class, null, null),
            pantryRepository = scope.get<HomeRepository>(HomeRepository::class, named("pantry scs repository"), null),
            northforkRepository = scope.get<HomeRepository>(HomeRepository::class, named("northfork scs repository"), null),
            whiskOrderIngredientsUrl = scope.get<String>(String::class, named("whisk order ingredients url"), null),
            configurationProvider = scope.get<ConfigurationProvider>(ConfigurationProvider::class, null, null),
            store = scope.get<ShoppingListStore>(ShoppingListStore::class, null, null),
            dtoMapper = scope.get<ShoppingListDtoMapper>(ShoppingListDtoMapper::class, null, null),
            itemMapper = scope.get<ShoppingListItemMapper>(ShoppingListItemMapper::class, null, null),
            eventTracker = scope.get<EventTracker>(EventTracker::class, null, null)
        )
    }
}

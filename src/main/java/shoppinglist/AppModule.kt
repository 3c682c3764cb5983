/*
 * Registers the shopping list feature's objects with Koin so they can be resolved on demand. Use
 * cases receive their repository through get(), the repository and HTML builder come from factory
 * objects, and the Realm store is built from the mappers declared alongside it. Retrofit
 * interfaces are created from named "auth client" or "non auth client" instances. The Northfork
 * home repository and the Whisk order URL are bound under string qualifiers, and the order-service
 * check use case reads both of them. Koin resolves definitions when they are requested, so the
 * order of declarations inside the block does not matter.
 */
package shoppinglist

import app.shoppinglist.OrderIngredientsApi
import app.shoppinglist.OrderIngredientsNorthforkApi
import app.shoppinglist.ShoppingListApi
import app.repository.EnvironmentRepository
import app.shoppinglist.ShoppingListDtoMapper
import app.shoppinglist.ShoppingListItemMapper
import homerepository.HomeRepository
import app.shoppinglist.domain.AddAdditionalItemUseCase
import app.shoppinglist.domain.SetAdditionalItemIsOwnedUseCase
import app.shoppinglist.domain.AddRecipeToShoppingListUseCase
import app.shoppinglist.domain.ClearShoppingListUseCase
import app.shoppinglist.domain.SyncShoppingListUseCase
import app.shoppinglist.domain.IncreaseRecipeCountUseCase
import app.shoppinglist.domain.ReduceRecipeCountUseCase
import app.shoppinglist.domain.ObserveShoppingListUseCase
import app.shoppinglist.domain.DeleteAdditionalItemUseCase
import app.shoppinglist.domain.RemoveRecipeFromShoppingListUseCase
import app.shoppinglist.domain.SetIngredientIsOwnedUseCase
import app.shoppinglist.domain.EditAdditionalItemUseCase
import app.shoppinglist.domain.LoadOrderIngredientsUrlWithServiceNorthforkUseCase
import app.shoppinglist.domain.LoadOrderIngredientsUrlWithServiceWhiskUseCase
import app.shoppinglist.domain.CheckOrderIngredientsServiceUseCase
import app.home.network2.HomeApi
import app.shoppinglist.data.AdditionalItemFromDbMapper
import app.shoppinglist.data.IngredientFromDbMapper
import app.shoppinglist.data.ShoppingListFromDbMapper
import app.shoppinglist.data.ShoppingListRealmDataSource
import app.shoppinglist.data.ShoppingListRecipeDbMapper
import app.shoppinglist.data.ShoppingListStore
import app.shoppinglist.data.ShoppingListToDbMapper
import market.MarketCountryRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pantry.PantryListLoader
import retrofit2.Retrofit

val appModule: Module = module {
    // Each use case is a single, so every caller shares one instance. get() picks the binding by
    // the declared type of the constructor parameter.
    single { ClearShoppingListUseCase(repository = get()) }
    single { IncreaseRecipeCountUseCase(repository = get()) }
    single { EditAdditionalItemUseCase(repository = get()) }
    single { SetIngredientIsOwnedUseCase(repository = get()) }
    single { DeleteAdditionalItemUseCase(repository = get()) }
    single { RemoveRecipeFromShoppingListUseCase(repository = get()) }
    // Callers must request this by the exact qualifier string, as the check use case below does; a
    // mismatched name fails at resolution time.
    single(named("northfork scs repository")) {
        HomeRepository(
            connectorResult = get(),
            // The API is looked up each time the Northfork link is resolved.
            fetcher = { home -> get<HomeApi>().loadHome(home.links.northfork?.href) },
            prefix = "northfork"
        )
    }
    // Here `this` is the resolving scope and `it` holds the parameters passed to get(), and both
    // are forwarded to the factory.
    single(named("pantry scs repository")) { PantryRepositoryFactory.createPantryRepository(this, it) }
    // The explicit type argument makes this the binding that a request for ShoppingListRepository
    // returns.
    single<ShoppingListRepository> { ShoppingListInteractorFactory.createInteractor(this, it) }
    single<ShoppingListStore> {
        // The six get() calls are resolved by the declared types of the constructor's parameters,
        // so each of those types needs exactly one unqualified binding.
        ShoppingListRealmDataSource(get(), get(), get(), get(), get(), get())
    }
    // The Whisk partner's order endpoint, on the backend that the environment names.
    single(named("whisk order ingredients url")) {
        // trimEnd removes every trailing slash, so "base/" or "base//" both become
        // "base/whisk/order-ingredients". Because this is a single, the URL is computed once, and
        // a base URL change after first use is not picked up.
        get<EnvironmentRepository>().getBaseUrl().trimEnd('/') + "/whisk/order-ingredients"
    }
    single { MarketCountryRepository() }
    single { ObserveShoppingListUseCase(repository = get()) }
    single { ShoppingListFromDbMapper() }
    single { ShoppingListToDbMapper() }
    single { ShoppingListDtoMapper(get()) }
    single { ShoppingListHtmlBuilderFactory.createHtmlBuilder(this, it) }
    single { IngredientMapper() }
    single { AdditionalItemMapper() }
    single { AdditionalItemFromDbMapper() }
    single { IngredientFromDbMapper() }
    single { ShoppingListItemMapper() }
    single { ShoppingListRecipeDbMapper() }
    // Factories give each requester a new presenter, unlike the singles above. Each definition is
    // a function reference that Koin calls with the scope and parameters.
    factory(definition = BaseShoppingListPresenterParamsDefinition::invoke)
    factory(definition = ShoppingListPresenter3Definition::invoke)
    factory(definition = ShoppingListByRecipePresenterDefinition::invoke)
    factory(definition = ShoppingListPresenterDefinition::invoke)
    // A single, so every requester shares one broadcast handler.
    single(definition = ShoppingListBroadcastHandlerDefinition::invoke)
    // The size of a recipe's image in its header row on the list by recipe.
    single(named("imageSize")) { "80x120" }
    single<PantryListLoader> {
        // Retrofit.create returns an implementation of the interface whose calls go through the
        // named client.
        get<Retrofit>(named("non auth client")).create(PantryListLoader::class.java)
    }
    single<HomeApi> {
        get<Retrofit>(named("non auth client")).create(HomeApi::class.java)
    }
    single<ShoppingListApi> {
        // Of the five Retrofit services here, only ShoppingListApi uses the "auth client".
        get<Retrofit>(named("auth client")).create(ShoppingListApi::class.java)
    }
    single<OrderIngredientsApi> {
        get<Retrofit>(named("non auth client")).create(OrderIngredientsApi::class.java)
    }
    single<OrderIngredientsNorthforkApi> {
        get<Retrofit>(named("non auth client")).create(OrderIngredientsNorthforkApi::class.java)
    }
    single { AddRecipeToShoppingListUseCase(repository = get()) }
    single { SyncShoppingListUseCase(repository = get()) }
    single { ReduceRecipeCountUseCase(repository = get()) }
    single { AddAdditionalItemUseCase(repository = get()) }
    single { SetAdditionalItemIsOwnedUseCase(repository = get()) }
    single { LoadOrderIngredientsUrlWithServiceWhiskUseCase(repository = get()) }
    single { LoadOrderIngredientsUrlWithServiceNorthforkUseCase(repository = get()) }
    single {
        // whiskOrderIngredientsUrl receives the String built from the environment's base URL
        // above.
        CheckOrderIngredientsServiceUseCase(
            northforkHomeRepository = get(named("northfork scs repository")),
            whiskOrderIngredientsUrl = get(named("whisk order ingredients url"))
        )
    }
}

package shoppinglist

import app.shoppinglist.OrderIngredientsApi
import app.shoppinglist.OrderIngredientsNorthforkApi
import app.shoppinglist.ShoppingListApi
import homerepository.HomeRepository
import domain.AddAdditionalItemUseCase
import domain.AddIngredientUseCase
import domain.AddRecipeUseCase
import domain.ClearShoppingListUseCase
import domain.GetAdditionalItemsUseCase
import domain.GetRecipeUseCase
import domain.GetRecipesUseCase
import domain.GetShoppingListUseCase
import domain.RemoveAdditionalItemUseCase
import domain.RemoveRecipeUseCase
import domain.SetIngredientOwnedUseCase
import domain.UpdateAdditionalItemUseCase
import app.home.network2.HomeApi
import app.shoppinglist.data.AdditionalItemFromDbMapper
import app.shoppinglist.data.IngredientFromDbMapper
import app.shoppinglist.data.ShoppingListRecipeDbMapper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pantry.PantryListLoader
import retrofit2.Retrofit

/**
 * Each single is created lazily on first request and then shared, so a dependency missing from the
 * graph fails at that request, not at startup.
 */
val appModule: Module = module {
    single {
        ShoppingListMapper(
            context = get(),
            loadLocaleUseCase = get()
        )
    }
    single { ClearShoppingListUseCase(repository = get()) }
    single { GetRecipeUseCase(repository = get()) }
    single { UpdateAdditionalItemUseCase(repository = get()) }
    single { SetIngredientOwnedUseCase(repository = get()) }
    single { RemoveAdditionalItemUseCase(repository = get()) }
    single { RemoveRecipeUseCase(repository = get()) }
    single {
        // Since the lambda calls get() only when it runs, HomeApi does not have to be resolvable
        // while HomeRepository itself is being built.
        HomeRepository(
            connectorResult = get(),
            // The API is looked up each time the Northfork link is resolved.
            api = { home -> get<HomeApi>().loadHome(home.links.northfork?.href) },
            clientId = "northfork"
        )
    }
    single { GetShoppingListUseCase(repository = get()) }
    single { StepGroupViewModel() }
    single { ShoppingListRecipeMapper() }
    single { AdditionalItemFromDbMapper() }
    single { IngredientFromDbMapper() }
    single { ShoppingListItemMapper() }
    single { ShoppingListRecipeDbMapper() }
    // Each qualifier string must exactly match the name a Retrofit instance is registered under,
    // or resolution fails when the API is first requested.
    single<PantryListLoader> {
        get<Retrofit>(named("non auth client")).create(PantryListLoader::class.java)
    }
    single<HomeApi> {
        get<Retrofit>(named("non auth client")).create(HomeApi::class.java)
    }
    // Only the shopping list API uses the authenticated client; the pantry, home and order
    // endpoints use the unauthenticated one.
    single<ShoppingListApi> {
        get<Retrofit>(named("auth client")).create(ShoppingListApi::class.java)
    }
    single<OrderIngredientsApi> {
        get<Retrofit>(named("non auth client")).create(OrderIngredientsApi::class.java)
    }
    single<OrderIngredientsNorthforkApi> {
        get<Retrofit>(named("non auth client")).create(OrderIngredientsNorthforkApi::class.java)
    }
    single { AddRecipeUseCase(shoppingListRepository = get()) }
    single { GetAdditionalItemsUseCase(repository = get()) }
    single { GetRecipesUseCase(repository = get()) }
    single { AddAdditionalItemUseCase(repository = get()) }
    single { AddIngredientUseCase(repository = get()) }
}

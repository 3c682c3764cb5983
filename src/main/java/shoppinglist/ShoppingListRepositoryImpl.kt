/*
 * Keeps a shopping list in a local store and syncs it with a remote shopping-list API, and builds
 * ingredient-order requests for two ordering services. Each public change writes to the store
 * first and then tries the matching remote call, swallowing any error so the local change stays.
 * syncShoppingList replays pending work from the store step by step, then pulls the server list
 * back into the store. Every remote call first resolves its endpoint URL from home links, and only
 * the order call to the service behind whiskApi maps its errors.
 */
package shoppinglist

import com.evromex.android.foundation.data.home.northfork.NorthforkHomeLinksDto
import com.evromex.android.foundation.data.home.shoppinglist.ShoppingListHomeLinksDto
import com.evromex.android.shoppinglist.data.AddAdditionalItemDto
import com.evromex.android.shoppinglist.data.AddAdditionalItemResponseDto
import com.evromex.android.shoppinglist.data.AddRecipeRequestDto
import com.evromex.android.shoppinglist.data.AddRecipeWithSourceRequestDto
import com.evromex.android.shoppinglist.data.EditAdditionalItemDto
import com.evromex.android.shoppinglist.data.EditAdditionalItemsDto
import com.evromex.android.shoppinglist.data.ItemOwnershipDto
import com.evromex.android.shoppinglist.data.OrderIngredientsErrorResponseDto
import com.evromex.android.shoppinglist.data.RecipeWithSourceItemDto
import com.evromex.android.shoppinglist.data.RemoveAdditionalItemsRequestDto
import com.evromex.android.shoppinglist.data.RemoveRecipeInstancesRequestDto
import com.evromex.android.shoppinglist.data.SetAdditionalItemsIsOwnedStateRequestDto
import com.evromex.android.shoppinglist.data.SetIngredientsIsOwnedStateRequestDto
import com.evromex.android.shoppinglist.data.ShoppingListDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.shoppinglist.OrderIngredientsApi
import app.shoppinglist.OrderIngredientsNorthforkApi
import app.shoppinglist.ShoppingListApi
import app.shoppinglist.ShoppingListDtoMapper
import app.shoppinglist.ShoppingListItemMapper
import app.shoppinglist.data.ShoppingListStore
import app.shoppinglist.domain.IngredientItem
import app.shoppinglist.domain.InvalidArgumentsException
import app.shoppinglist.domain.ShoppingList
import app.shoppinglist.domain.ShoppingListRecipe
import app.shoppinglist.domain.SimpleAdditionalItem
import app.shoppinglist.domain.emptyShoppingList
import app.shoppinglist.isEmpty
import app.shoppinglist.toNorthforkRequest
import app.shoppinglist.toWhiskRequest
import homerepository.HomeRepository
import retrofit2.HttpException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import app.links.toUrl
import market.MarketCountryRepository
import app.api.ApiExceptionWithBody as ApiErrorBodyException
import app.api.ApiException
import app.tracking.EventTracker

/**
 * Repository behind the shopping-list screens. Two HomeRepository instances are injected:
 * homeRepository supplies the shopping-list endpoint links and northforkHomeRepository supplies
 * the Northfork order link. The Whisk order endpoint instead comes as a fixed URL string.
 */
@Suppress("TooManyFunctions")
class ShoppingListRepositoryImpl(
    private val api: ShoppingListApi,
    private val whiskApi: OrderIngredientsApi,
    private val northforkApi: OrderIngredientsNorthforkApi,
    private val homeRepository: HomeRepository,
    private val northforkHomeRepository: HomeRepository,
    private val orderIngredientWithServiceWhiskUrl: String,
    private val marketCountryRepository: MarketCountryRepository,
    private val dbDataSource: ShoppingListStore,
    private val mapper: ShoppingListDtoMapper,
    private val additionalItemMapper: ShoppingListItemMapper,
    private val eventTracker: EventTracker,
) : ShoppingListRepository {
    companion object

    /**
     * Resolves the shopping-list endpoint links; if the links are not ShoppingListHomeLinksDto,
     * the cast throws inside map and the Single fails, so every remote call built on it fails as
     * well.
     */
    private fun shoppingListHome() = homeRepository.getHome().map { it.links as ShoppingListHomeLinksDto }

    /**
     * Resolves the links used only by the Northfork order call; a wrong link type fails the Single
     * in the same way.
     */
    private fun northforkHome() = northforkHomeRepository.getHome().map { it.links as NorthforkHomeLinksDto }

    override fun observeShoppingList(): Flowable<ShoppingList> {
        // Emits only the first stored list, or an empty list when the store holds none;
        // distinctUntilChanged drops repeated emissions that are equal, so observers are not
        // re-notified for unchanged data.
        return dbDataSource.observeShoppingLists()
            .distinctUntilChanged()
            .map { list -> list.firstOrNull() ?: emptyShoppingList() }
    }

    override fun addItemByName(itemValue: String): Completable {
        // The store returns the new local item, which is then posted to the server;
        // onErrorComplete makes both a store failure and a remote failure complete quietly, so
        // callers never see an error.
        return dbDataSource.addAdditionalItem(itemValue)
            .flatMapCompletable { addAdditionalItemsRemote(listOf(it)) }
            .onErrorComplete()
    }

    override fun addRecipeItem(item: ShoppingListRecipe): Completable {
        // Same pattern as addItemByName: the recipe the store returns is sent through addRecipes,
        // which saves the server ids for it.
        return dbDataSource.addRecipe(item)
            .flatMapCompletable { addRecipes(listOf(it)) }
            .onErrorComplete()
    }

    override fun setAdditionalItemOwned(item: SimpleAdditionalItem): Completable {
        // concatWith runs the remote part only after the local update completes; the owned state
        // is marked synced only after the server accepts it.
        return dbDataSource.updateAdditionalItemOwnership(item)
            .concatWith(setAdditionalItemsOwnedSync(listOf(item)))
            .onErrorComplete()
    }

    override fun removeAdditionalItem(item: SimpleAdditionalItem): Completable {
        // The item is first marked deleted locally; removeAdditionalItemsRemote deletes it from
        // the store only after the server call succeeds.
        return dbDataSource.markAdditionalItemDeleted(item.localId)
            .concatWith(
                removeAdditionalItemsRemote(listOf(item)),
            )
            .onErrorComplete()
    }

    override fun editAdditionalItem(item: SimpleAdditionalItem): Completable {
        // Renames locally, then editAdditionalItemsLocally sends the new name to the server and
        // only afterwards marks the edit synced.
        return dbDataSource.renameAdditionalItem(item)
            .concatWith(editAdditionalItemsLocally(listOf(item)))
            .onErrorComplete()
    }

    override fun removeRecipeInstance(item: ShoppingListRecipe): Completable {
        // The store removes one instance by apiId and returns that recipe, whose server id is then
        // used for the remote removal.
        return dbDataSource.removeRecipeInstance(item.apiId)
            .flatMapCompletable { removeRecipeInstancesRemote(listOf(it)) }
            .onErrorComplete()
    }

    override fun removeRecipeInstancesOfRecipe(item: ShoppingListRecipe): Completable {
        // Here the store returns every instance of the recipe, and all of them are removed
        // remotely in one request.
        return dbDataSource.removeRecipe(item.apiId)
            .flatMapCompletable { removeRecipeInstancesRemote(it) }
            .onErrorComplete()
    }

    override fun setIngredientsOwned(item: IngredientItem): Completable {
        // After the local update, saveIngredientsOwnedLocally sends the state to the server and
        // then marks it synced.
        return dbDataSource.updateIngredientsOwnership(item)
            .concatWith(saveIngredientsOwnedLocally(listOf(item)))
            .onErrorComplete()
    }

    override fun fetchCategories(): Single<List<String>> {
        // Fetches the list as plain text with the "category" argument and splits it with lines(),
        // so "Dairy\nFruit" gives ["Dairy", "Fruit"]. An empty body gives a list with one empty
        // string.
        return shoppingListHome().flatMap { home ->
            api.getShoppingListAsText(
                home.shoppingListHome.toUrl(),
                "category",
            ).map { it.lines() }
        }
    }

    override fun removeAllItems(): Completable {
        // Clears the marked items locally and then clears the whole list on the server.
        return dbDataSource.clearMarkedItems()
            .concatWith(deleteShoppingList())
            .onErrorComplete()
    }

    override fun syncShoppingList(): Completable {
        // Runs the steps one after another through concatWith, so a step starts only after the
        // previous one completes. withSyncErrorLogging turns client errors into completion, but
        // any other error, offline included, ends the chain and skips the later steps and the
        // final fetch. The fetch is deferred, so it is assembled only once every push step has
        // finished. doOnEvent logs one event on both completion and error.
        return withSyncErrorLogging(
            loadAndSyncRecipesMarkedForDeletion(),
            "loadAndSyncRecipesMarkedForDeletion",
        )
            .concatWith(
                withSyncErrorLogging(
                    loadAndSyncAddRecipes(),
                    "loadAndSyncRecipesIsSyncedAddStateFalse",
                ),
            )
            .concatWith(
                withSyncErrorLogging(
                    deleteAdditionalItemsSync(),
                    "syncDeleteAdditionalItems",
                ),
            )
            .concatWith(
                withSyncErrorLogging(
                    syncAddAdditionalItems(),
                    "syncAddAdditionalItems",
                ),
            )
            .concatWith(
                withSyncErrorLogging(
                    editAdditionalItemsSync(),
                    "syncEditAdditionalItems",
                ),
            )
            .concatWith(
                withSyncErrorLogging(
                    syncOwnedStates(),
                    "syncIsOwnedStates",
                ),
            )
            .concatWith(Completable.defer { fetchShoppingList() })
            .doOnEvent { _ -> eventTracker.log("shopping_list_sync_step", "") }
    }

    override fun clear(): Completable {
        // Only clears the local store; nothing is sent to the server.
        return dbDataSource.clearShoppingLists()
    }

    override fun orderIngredientsWithServiceWhisk(): Single<String> {
        // Builds the request from the current server list, not from the local store.
        return fetchShoppingListRemote()
            .map { dto ->
                val marketCountry = marketCountryRepository.marketCountry()
                // Uses the device's default locale language code, for example "en" or "de", with
                // the market country.
                val language = Locale.getDefault().language
                dto.toWhiskRequest(marketCountry, language)
            }
            .flatMap { preRequestDto ->
                if (preRequestDto.isEmpty()) {
                    // An empty request makes no network call and yields an empty string in place
                    // of a landing URL.
                    Single.just("")
                } else {
                    // Posts to the injected fixed URL; errors pass through mapError, so a 400
                    // carrying the invalid-arguments code reaches callers as
                    // InvalidArgumentsException.
                    whiskApi.postOrderIngredients(
                        orderIngredientWithServiceWhiskUrl,
                        preRequestDto,
                    ).map { it.landingUrl }
                        .onErrorResumeNext { mapError(it) }
                }
            }
    }

    override fun orderIngredientsWithServiceNorthfork(): Single<String> {
        return fetchShoppingListRemote()
            .map { dto ->
                dto.toNorthforkRequest()
            }
            .flatMap { preRequestDto ->
                if (preRequestDto.ingredients.isNullOrEmpty()) {
                    // Both a null and an empty ingredients list yield an empty string without a
                    // network call.
                    Single.just("")
                } else {
                    // The order URL comes from the Northfork home links. Errors here are not
                    // mapped, so callers get them unchanged.
                    northforkHome().flatMap { northforkHome ->
                        northforkApi.orderIngredientsNorthfork(
                            northforkHome.orderIngredients.toUrl(),
                            preRequestDto,
                        )
                    }.map { it.landingUrl }
                }
            }
    }

    /**
     * Adds a recipe, sending its source along when one is given.
     */
    override fun addRecipe(
        recipeId: String,
        source: String?,
    ): Completable {
        // The endpoint is resolved first, so a links failure fails the whole Completable before
        // either request is built.
        return shoppingListHome().flatMapCompletable { home ->
            val url = home.shoppingListAddRecipes.toUrl()
            // An empty source counts as none: source "" takes the plain branch, just as null does.
            if (!source.isNullOrEmpty()) {
                api.addRecipeWithSource(
                    url,
                    AddRecipeWithSourceRequestDto(
                        listOf(
                            RecipeWithSourceItemDto(
                                recipeId,
                                source,
                            ),
                        ),
                    ),
                )
            } else {
                // addRecipe yields the added items, which this path drops; addRecipes uses the
                // same call but keeps the returned ids.
                api.addRecipe(
                    url,
                    AddRecipeRequestDto(
                        listOf(recipeId),
                    ),
                ).ignoreElement()
            }
        }
    }

    /**
     * Tracks failures of a sync step (except offline/timeout) and lets
     * client errors complete so the remaining steps still run.
     */
    private fun withSyncErrorLogging(completable: Completable, step: String): Completable {
        // doOnError runs before onErrorResumeNext, so client errors are tracked as well, even
        // though they are then swallowed.
        return completable
            .doOnError { throwable ->
                val isOffline = (throwable as? ApiException)?.errorType == ApiException.ErrorType.OFFLINE_OR_TIMEOUT
                if (!isOffline) {
                    eventTracker.log("shopping_list_sync_step", "$step error")
                    eventTracker.error(
                        "shopping_list_sync",
                        throwable,
                    )
                }
            }
            .onErrorResumeNext { throwable: Throwable ->
                if ((throwable as? ApiException)?.errorType == ApiException.ErrorType.CLIENT_ERROR) {
                    Completable.complete()
                } else {
                    Completable.error(throwable)
                }
            }
    }

    /**
     * An error becomes InvalidArgumentsException only when all of these hold: the ApiException
     * cause is an HttpException with code 400, the exception carries a body, and that body
     * parses to code "common.invalidArguments". In every other case, including a missing body, the
     * original error is returned.
     */
    private fun mapError(e: Throwable): Single<String> {
        // Both safe casts yield null on a mismatch, so a throwable that is not ApiException, or
        // one with another cause, goes straight to the final error.
        val networkCause = (e as? ApiException)?.cause as? HttpException

        if (networkCause != null && networkCause.code() == 400) {
            // The body is read only when the exception is also ApiExceptionWithBody; an
            // ApiException without a body leaves bodyString null.
            val bodyString = (e as? ApiErrorBodyException)?.errorBody()
            val errorDto = if (bodyString != null) {
                // A fresh Moshi instance with reflective Kotlin support is built on every matching
                // 400 error.
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val adapter = moshi.adapter(OrderIngredientsErrorResponseDto::class.java)
                // Malformed JSON makes fromJson throw; runCatching turns that into null, so the
                // original error is returned.
                runCatching { adapter.fromJson(bodyString) }.getOrNull()
            } else {
                null
            }
            // A body such as {"code":"common.invalidArguments"} matches; any other code, or a null
            // DTO, does not.
            if (errorDto?.code == "common.invalidArguments") {
                return Single.error(InvalidArgumentsException())
            }
        }
        return Single.error(e)
    }

    private fun fetchShoppingList(): Completable {
        // Replaces the stored list with the mapped server list; as the last sync step, a client
        // error here is swallowed and the store keeps its old data.
        return withSyncErrorLogging(
            fetchShoppingListRemote()
                .map { shoppingListDto -> mapper.map(shoppingListDto) }
                .flatMapCompletable { shoppingList -> dbDataSource.saveShoppingList(shoppingList) },
            "fetchShoppingList",
        )
    }

    private fun fetchShoppingListRemote(): Single<ShoppingListDto> {
        // Each call resolves the links again before requesting the list.
        return shoppingListHome().flatMap { home ->
            api.getShoppingList(home.shoppingListHome.toUrl())
        }
    }

    /**
     * Sends the owned states of the ingredients to the server, then
     * updates them in the local store.
     */
    private fun saveIngredientsOwnedLocally(items: List<IngredientItem>): Completable {
        // The synced marks cover every ingredient id across all items, flattened into one list;
        // they are written only after the server accepts the request.
        return setIngredientsOwnedRemote(items)
            .concatWith(
                dbDataSource.markIngredientsOwnedSynced(
                    items.map { item -> item.ingredients.map { it.localId } }.flatten(),
                ),
            )
    }

    /**
     * Sends the owned states of the ingredients to the server.
     */
    private fun setIngredientsOwnedRemote(items: List<IngredientItem>): Completable {
        // Each ingredient gets its parent item's owned flag and timestamp, so one item with three
        // ingredients yields three ItemOwnershipDto entries.
        return shoppingListHome().flatMapCompletable { home ->
            api.setIngredientsOwned(
                home.setIngredientsIsOwnedState.toUrl(),
                SetIngredientsIsOwnedStateRequestDto(
                    items.flatMap { item ->
                        item.ingredients.map { ingredient ->
                            ItemOwnershipDto(
                                ingredient.id,
                                item.owned,
                                item.ownedTimestamp,
                            )
                        }
                    },
                ),
            )
        }
    }

    /**
     * Syncs pending owned-state changes of additional items and ingredients.
     */
    private fun syncOwnedStates(): Completable {
        // merge runs both syncs at the same time; the first error ends the merged Completable and
        // disposes the other sync.
        return Completable.merge(
            listOf(
                dbDataSource.observeUnsyncedOwnership().flatMapCompletable { setAdditionalItemsOwnedSync(it) },
                dbDataSource.observeIngredientsUnsyncedOwnership().flatMapCompletable { saveIngredientsOwnedLocally(it) },
            ),
        )
    }

    /**
     * Sends the owned states of the additional items to the server, then
     * updates them in the local store.
     */
    private fun setAdditionalItemsOwnedSync(items: List<SimpleAdditionalItem>): Completable {
        // If the server call fails, concatWith never runs the store update, so the items stay
        // unsynced.
        return setAdditionalItemsOwnedRemote(items)
            .concatWith(dbDataSource.markAdditionalItemsOwnedSynced(items.map { it.localId }))
    }

    /**
     * Sends the owned states of the additional items to the server.
     */
    private fun setAdditionalItemsOwnedRemote(items: List<SimpleAdditionalItem>): Completable {
        // Entries use the server id with the owned flag and timestamp; the local id is not sent.
        return shoppingListHome().flatMapCompletable { home ->
            api.setAdditionalItemsOwned(
                home.setAdditionalItemsIsOwnedState.toUrl(),
                SetAdditionalItemsIsOwnedStateRequestDto(
                    items.map { item ->
                        ItemOwnershipDto(
                            item.id,
                            item.owned,
                            item.ownedTimestamp,
                        )
                    },
                ),
            )
        }
    }

    /**
     * Loads the recipe instances marked for deletion and delegates to
     * [removeRecipeInstancesRemote] for the actual deletion.
     */
    private fun loadAndSyncRecipesMarkedForDeletion(): Completable {
        // An empty pending list completes without resolving links or calling the server.
        return dbDataSource.observeRecipesMarkedForDeletion()
            .flatMapCompletable { itemsMarkedForDeletion ->
                if (itemsMarkedForDeletion.isEmpty()) {
                    Completable.complete()
                } else {
                    removeRecipeInstancesRemote(itemsMarkedForDeletion)
                }
            }
    }

    /**
     * Removes recipe instances on the server, then from the local store.
     */
    private fun removeRecipeInstancesRemote(items: List<ShoppingListRecipe>): Completable {
        // The server ids are sent to the server and are also the ids passed to deleteRecipes, and
        // the local deletion runs only after the server call succeeds.
        val recipeInstanceIds = items.map { it.id }
        return shoppingListHome()
            .flatMapCompletable { home ->
                api.removeRecipeInstances(
                    home.removeRecipe.toUrl(),
                    RemoveRecipeInstancesRequestDto(
                        recipeInstanceIds,
                    ),
                )
            }
            .concatWith(dbDataSource.deleteRecipes(recipeInstanceIds))
    }

    /**
     * Loads the recipes not yet added on the server and delegates to
     * [addRecipes] for adding them.
     */
    private fun loadAndSyncAddRecipes(): Completable {
        // An empty pending list completes without a network call, as in the deletion step.
        return dbDataSource.observeRecipesPendingAdd()
            .flatMapCompletable { recipeItems ->
                if (recipeItems.isEmpty()) {
                    Completable.complete()
                } else {
                    addRecipes(recipeItems)
                }
            }
    }

    private fun syncAddAdditionalItems(): Completable {
        // Every batch the store emits is posted as it arrives, with no check for an empty batch.
        return dbDataSource.observeAdditionalItemsAddUnsynced()
            .flatMapCompletable {
                addAdditionalItemsRemote(it)
            }
    }

    /**
     * Adds recipes on the server and stores the returned ids for the
     * local items.
     */
    private fun addRecipes(recipeItems: List<ShoppingListRecipe>): Completable {
        // Recipes are sent by apiId; the response supplies the server ids for the new instances.
        return shoppingListHome()
            .flatMap { home ->
                api.addRecipe(
                    home.shoppingListAddRecipes.toUrl(),
                    AddRecipeRequestDto(
                        recipeItems.map { it.apiId },
                    ),
                )
            }
            .flatMapCompletable { response ->
                dbDataSource.assignRecipeIds(
                    response.recipeItems.map { it.id },
                    recipeItems.map { it.localId },
                )
            }
    }

    /**
     * Sends additional items to the server and stores the returned items
     * for the local ones.
     */
    private fun addAdditionalItemsRemote(
        items: List<SimpleAdditionalItem>,
    ): Completable {
        // Only names are posted; the mapped response items are stored against the local ids in the
        // order of items.
        return postAddAdditionalItems(items.map { it.name })
            .flatMapCompletable { response ->
                dbDataSource.insertAdditionalItems(
                    additionalItemMapper.map(response.additionalItems),
                    items.map { it.localId },
                )
            }
    }

    /**
     * Loads the additional items marked for deletion and delegates to
     * [removeAdditionalItemsRemote] for the actual deletion.
     */
    private fun deleteAdditionalItemsSync(): Completable {
        // Each emitted batch, even an empty one, goes straight to the remote removal.
        return dbDataSource.observeAdditionalItemsMarkedForDeletion()
            .flatMapCompletable { itemsMarkedForDeletion ->
                removeAdditionalItemsRemote(
                    itemsMarkedForDeletion,
                )
            }
    }

    /**
     * Removes additional items on the server, then from the local store.
     */
    private fun removeAdditionalItemsRemote(items: List<SimpleAdditionalItem>): Completable {
        // The request uses server ids, while deleteAdditionalItems later uses the local ids of the
        // same items.
        val additionalItemIds = items.map { it.id }
        return shoppingListHome()
            .flatMapCompletable { home ->
                api.removeAdditionalItems(
                    home.removeAdditionalItems.toUrl(),
                    RemoveAdditionalItemsRequestDto(
                        additionalItemIds,
                    ),
                )
            }
            .concatWith(dbDataSource.deleteAdditionalItems(items.map { it.localId }))
    }

    /**
     * Sends edited additional items to the server, then updates them in
     * the local store.
     */
    private fun editAdditionalItemsLocally(items: List<SimpleAdditionalItem>): Completable {
        // Sends the edits to the server first; the edit is marked synced only when the server call
        // completes.
        return editAdditionalItemsRemote(items)
            .concatWith(dbDataSource.markAdditionalItemsEditSynced(items.map { it.localId }))
    }

    /**
     * Loads the locally edited additional items and delegates to
     * [editAdditionalItemsLocally] for syncing them.
     */
    private fun editAdditionalItemsSync(): Completable {
        // Each emitted batch of unsynced edits is sent, then marked synced on success.
        return dbDataSource.observeAdditionalItemsEditUnsynced()
            .flatMapCompletable { itemsForEdit ->
                editAdditionalItemsLocally(
                    itemsForEdit,
                )
            }
    }

    /**
     * Each edit sends the item's server id with its current name.
     */
    private fun editAdditionalItemsRemote(
        items: List<SimpleAdditionalItem>,
    ): Completable {
        return shoppingListHome()
            .flatMapCompletable { home ->
                api.editAdditionalItems(
                    home.editAdditionalItems.toUrl(),
                    EditAdditionalItemsDto(
                        items.map { item ->
                            EditAdditionalItemDto(
                                item.id,
                                item.name,
                            )
                        },
                    ),
                )
            }
    }

    /**
     * Names are nullable here, and the list is passed to the request as it is, without filtering.
     */
    private fun postAddAdditionalItems(items: List<String?>): Single<AddAdditionalItemResponseDto> {
        return shoppingListHome()
            .flatMap { home ->
                api.addAdditionalItem(
                    home.addAdditionalItems.toUrl(),
                    AddAdditionalItemDto(
                        items,
                    ),
                )
            }
    }

    /**
     * Clears the list on the server through the same URL used to read it.
     */
    private fun deleteShoppingList(): Completable {
        return shoppingListHome()
            .flatMapCompletable { home ->
                api.clearShoppingList(
                    home.shoppingListHome.toUrl(),
                )
            }
    }
}

/*
 * Stores and reads a single shopping list and its recipes, ingredients and additional items in
 * Realm, tracking which local changes still have to reach a remote service. Every operation gets a
 * Realm through realmProvider, and writes run inside executeTransaction so each batch commits
 * together. The flags isSyncedAdd, isSyncedEdit, isSyncedIsOwned and markedForDeletion record
 * pending work. Edits clear a flag, the query methods list entities by flag, and the mark…Synced,
 * assign and insert methods set it again once the remote side answers. Apart from
 * observeShoppingLists, the observe methods return Single and query once.
 */
package app.shoppinglist.data

import app.realm.RealmProvider2 as RealmProvider
import app.realm.resultsAsFlowable
import app.welnonor.cleanup.RealmCascade
import app.welnonor.cleanup.UuidUtils
import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListRecipeDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import io.realm.RealmResults
import app.shoppinglist.domain.AdditionalItem
import app.shoppinglist.domain.IngredientItem
import app.shoppinglist.domain.ShoppingList
import app.shoppinglist.domain.ShoppingListRecipe
import app.shoppinglist.domain.SimpleAdditionalItem

/**
 * Implements ShoppingListStore over Realm, with the injected mappers converting between Db
 * entities and domain types in each direction.
 */
class ShoppingListRealmDataSource(
    private val realmProvider: RealmProvider,
    private val shoppingListDbToShoppingListMapper: ShoppingListFromDbMapper,
    private val shoppingListToShoppingListDbMapper: ShoppingListToDbMapper,
    private val shoppingListIngredientDbMapper: IngredientFromDbMapper,
    private val additionalItemDbMapper: AdditionalItemFromDbMapper,
    private val recipeDbMapper: ShoppingListRecipeDbMapper,
) : ShoppingListStore {

    /**
     * Each Realm emitted by observeRealm is queried for all ShoppingListDb rows, and
     * resultsAsFlowable turns those results into a stream of mapped domain lists; flatMap merges
     * the streams from every emitted Realm.
     */
    override fun observeShoppingLists(): Flowable<List<ShoppingList>> {
        return realmProvider.observeRealm().flatMap { realm ->
            val results = realm.where(ShoppingListDb::class.java).findAll()
            results.resultsAsFlowable(realmProvider) { shoppingListDb: ShoppingListDb ->
                shoppingListDbToShoppingListMapper.toShoppingList(shoppingListDb)
            }
        }
    }

    /**
     * The new item gets a fresh UUID as localId and no remote id. It is appended to the first
     * ShoppingListDb found. If no list or item list exists, nothing is stored, but the mapped item
     * is still returned.
     */
    override fun addAdditionalItem(itemValue: String): Single<SimpleAdditionalItem> {
        return realmProvider.realmSingle().map { realm ->
            val additionalItemDb = ShoppingListAdditionalItemDb(
                localId = UuidUtils.randomUuid(),
                name = itemValue
            )

            realm.executeTransaction {
                val shoppingListDb = realm.where(ShoppingListDb::class.java).findFirst()
                shoppingListDb?.additionalItems?.let {
                    it += additionalItemDb
                }
            }

            additionalItemDbMapper.toDomain(additionalItemDb)
        }
    }

    /**
     * concatWith subscribes to the additional-item step only after the recipe step completes, so
     * an error in the recipe step skips the second step.
     */
    override fun clearMarkedItems(): Completable {
        return markRecipesForDeletion()
            .concatWith(markAdditionalItemsForDeletion())
    }

    /**
     * The existing lists are deleted and the mapped list is inserted in one transaction, so both
     * commit together or not at all.
     */
    override fun saveShoppingList(shoppingList: ShoppingList): Completable {
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                deleteShoppingLists(realm)

                realm.insertOrUpdate(shoppingListToShoppingListDbMapper.toShoppingListDb(shoppingList))
            }
        }.ignoreElement()
    }

    /**
     * Uses the same deletion as saveShoppingList, without inserting a replacement.
     */
    override fun clearShoppingLists(): Completable = realmProvider.realmSingle().map { realm ->
        realm.executeTransaction {
            deleteShoppingLists(realm)
        }
    }.ignoreElement()

    /**
     * One IngredientItem can cover several ingredient entities. Each one found by localId gets the
     * owned state and timestamp, and localIds with no match are skipped.
     */
    override fun updateIngredientsOwnership(item: IngredientItem): Completable {
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                item.ingredients.forEach { ingredientItemDb ->
                    findIngredientByLocalId(ingredientItemDb.localId, realm)?.apply {
                        isOwned = item.owned
                        ownedTimestamp = item.ownedTimestamp
                        // Clearing this flag makes observeIngredientsUnsyncedOwnership return the
                        // ingredient until markIngredientsOwnedSynced sets it again.
                        isSyncedIsOwned = false
                    }
                }
            }
        }.ignoreElement()
    }

    /**
     * The lookup runs before the transaction opens. If nothing matches, the transaction commits
     * with no change.
     */
    override fun updateAdditionalItemOwnership(item: SimpleAdditionalItem): Completable {
        return realmProvider.realmSingle().map { realm ->
            val additionalItemDb = findAdditionalItemByLocalId(item.localId, realm)
            realm.executeTransaction {
                additionalItemDb?.apply {
                    isOwned = item.owned
                    ownedTimestamp = item.ownedTimestamp
                    isSyncedIsOwned = false
                }
            }
        }.ignoreElement()
    }

    /**
     * Setting isSyncedEdit to false queues the rename for observeAdditionalItemsEditUnsynced until
     * markAdditionalItemsEditSynced runs.
     */
    override fun renameAdditionalItem(item: SimpleAdditionalItem): Completable {
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                findAdditionalItemByLocalId(item.localId, realm)?.apply {
                    name = item.name
                    isSyncedEdit = false
                }
            }
        }.ignoreElement()
    }

    /**
     * Only flags the item, so observeAdditionalItemsMarkedForDeletion lists it. The row stays
     * stored until deleteAdditionalItems removes it.
     */
    override fun markAdditionalItemDeleted(localId: String): Completable {
        return updateAdditionalItems(listOf(localId)) {
            it?.markedForDeletion = true
        }
    }

    /**
     * Removes the rows outright in one transaction, and localIds with no match are skipped.
     */
    override fun deleteAdditionalItems(localIds: List<String>): Completable {
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                localIds.forEach { localId ->
                    findAdditionalItemByLocalId(localId, realm)?.deleteFromRealm()
                }
            }
        }.ignoreElement()
    }

    override fun observeAdditionalItemsAddUnsynced(): Single<List<SimpleAdditionalItem>> {
        return observeAdditionalItemsFields("isSyncedAdd", false)
    }

    override fun observeAdditionalItemsMarkedForDeletion(): Single<List<SimpleAdditionalItem>> {
        return observeAdditionalItemsFields("markedForDeletion", true)
    }

    /**
     * Pairs additionalItems[i] with localIds[i], so localIds needs an entry for every index of
     * additionalItems. Remote items whose id is already stored are skipped.
     */
    override fun insertAdditionalItems(
        additionalItems: List<AdditionalItem>,
        localIds: List<String>
    ): Completable {
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                additionalItems.forEachIndexed { i, remoteItem ->
                    val isItemLocal =
                        realm.where(ShoppingListAdditionalItemDb::class.java).equalTo("id", remoteItem.id)
                            .findFirst() == null
                    // Values from a local record with the same localId take priority for owned
                    // state, pending flags and timestamp, while the remote item supplies id and
                    // name. Example: local isOwned=true, isSyncedIsOwned=false and remote
                    // owned=false store isOwned=true and isSyncedIsOwned=false. The offline
                    // ownership change then stays queued for observeUnsyncedOwnership.
                    if (isItemLocal) {
                        val addItemOfflineFirst =
                            realm.where(ShoppingListAdditionalItemDb::class.java)
                                .equalTo("localId", localIds[i])
                                .findFirst()
                        realm.insertOrUpdate(
                            ShoppingListAdditionalItemDb(
                                id = remoteItem.id,
                                localId = localIds[i],
                                name = remoteItem.name,
                                isOwned = addItemOfflineFirst?.isOwned ?: remoteItem.owned,
                                isSyncedIsOwned = addItemOfflineFirst?.isSyncedIsOwned ?: true,
                                isSyncedAdd = true,
                                isSyncedEdit = addItemOfflineFirst?.isSyncedEdit ?: true,
                                markedForDeletion = addItemOfflineFirst?.markedForDeletion ?: false
                            ).apply {
                                // The timestamp is copied only when a local record exists;
                                // otherwise the constructor's value stays.
                                addItemOfflineFirst?.let { ownedTimestamp = it.ownedTimestamp }
                            }
                        )
                    }
                }
            }
        }.ignoreElement()
    }

    /**
     * A missing item reaches the lambda as null, and the safe call ignores it.
     */
    override fun markAdditionalItemsEditSynced(localIds: List<String>): Completable {
        return updateAdditionalItems(localIds) {
            it?.isSyncedEdit = true
        }
    }

    override fun markAdditionalItemsOwnedSynced(localIds: List<String>): Completable {
        return updateAdditionalItems(localIds) {
            it?.isSyncedIsOwned = true
        }
    }

    override fun observeUnsyncedOwnership(): Single<List<SimpleAdditionalItem>> {
        return observeAdditionalItemsFields("isSyncedIsOwned", false)
    }

    override fun observeAdditionalItemsEditUnsynced(): Single<List<SimpleAdditionalItem>> {
        return observeAdditionalItemsFields("isSyncedEdit", false)
    }

    /**
     * Returns every ingredient whose ownership change is still pending, mapped once to domain
     * items.
     */
    override fun observeIngredientsUnsyncedOwnership(): Single<List<IngredientItem>> {
        return realmProvider.realmSingle().map { realm ->
            realm.where(ShoppingListIngredientDb::class.java)
                .equalTo("isSyncedIsOwned", false)
                .findAll()
                .map {
                    shoppingListIngredientDbMapper.toDomain(it)
                }
        }
    }

    /**
     * Sets the flag that updateIngredientsOwnership cleared, and localIds with no match are
     * skipped.
     */
    override fun markIngredientsOwnedSynced(localIds: List<String>): Completable {
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                localIds.forEach {
                    findIngredientByLocalId(it, realm)?.run {
                        isSyncedIsOwned = true
                    }
                }
            }
        }.ignoreElement()
    }

    /**
     * Deletes only the first recipe stored under each remote id, each in its own transaction.
     * Deletions made before a failure therefore stay committed.
     */
    override fun deleteRecipes(ids: List<String>): Completable {
        return realmProvider.realmSingle().map { realm ->
            ids.forEach { id ->
                findRecipeById(id, realm)?.let { item ->
                    realm.executeTransaction {
                        RealmCascade.deleteCascade(item)
                    }
                }
            }
        }.ignoreElement()
    }

    /**
     * Pairs ids[i] with localIds[i], so ids needs an entry for every index of localIds. A null id
     * is written as an empty string. Setting isSyncedAdd removes the recipe from
     * observeRecipesPendingAdd.
     */
    override fun assignRecipeIds(ids: List<String?>, localIds: List<String>): Completable {
        return realmProvider.realmSingle().map { realm ->
            localIds.forEachIndexed { i, localId ->
                findRecipeByLocalId(localId, realm)?.run {
                    realm.executeTransaction {
                        isSyncedAdd = true
                        id = ids[i] ?: ""
                    }
                }
            }
        }.ignoreElement()
    }

    /**
     * Several instances can share one recipeId, because addRecipe stores copies. One call removes
     * at most one instance and emits a recipe only when the remote side must delete it. Example:
     * instances [A synced, B synced, C not synced] delete C and emit nothing. Instances [A synced,
     * B synced and marked] mark A and emit A.
     */
    override fun removeRecipeInstance(recipeId: String): Maybe<ShoppingListRecipe> {
        return realmProvider.realmSingle().flatMapMaybe { realm ->
            val recipeInstances = findRecipesByRecipeId(recipeId, realm)!!
            // Prefer to either delete the newly added recipe instance (it does not exist remotely yet) or then remove an existing one (either marked for deletion or where we need to call the remote API to do it).

            // First, look for a recipe instance not yet synced as added (it exists only locally)
            val addedRecipeInstance = recipeInstances.findLast { !it.isSyncedAdd }
            if (addedRecipeInstance != null) {
                realm.executeTransaction {
                    RealmCascade.deleteCascade(addedRecipeInstance)
                }
                // A local-only instance never reached the remote side, so there is nothing for the
                // caller to sync.
                return@flatMapMaybe Maybe.empty<ShoppingListRecipe>()
            }

            // Then, look for the last recipe instance not marked for deletion yet
            val remoteRecipeInstance = recipeInstances.findLast { !it.markedForDeletion }
            if (remoteRecipeInstance != null) {
                realm.executeTransaction {
                    remoteRecipeInstance.markedForDeletion = true
                }
                return@flatMapMaybe Maybe.just(
                    recipeDbMapper.toDomain(remoteRecipeInstance)
                )
            }

            // No recipe to remove
            Maybe.empty<ShoppingListRecipe>()
        }
    }

    /**
     * Lists recipes waiting for remote deletion, as flagged by removeRecipe, removeRecipeInstance
     * or clearMarkedItems.
     */
    override fun observeRecipesMarkedForDeletion(): Single<List<ShoppingListRecipe>> {
        return realmProvider.realmSingle().map { realm ->
            realm.where(ShoppingListRecipeDb::class.java).equalTo("markedForDeletion", true)
                .findAll()
                .map(recipeDbMapper::toDomain)
        }
    }

    /**
     * Removes every instance of recipeId. Local-only ones are deleted, synced ones are marked and
     * returned. Example: two synced instances and one unsynced instance return a list of two.
     */
    override fun removeRecipe(recipeId: String): Single<List<ShoppingListRecipe>> {
        return realmProvider.realmSingle().map { realm ->
            val recipes = findRecipesByRecipeId(recipeId, realm)
            val removedRecipes = mutableListOf<ShoppingListRecipeDb>()
            realm.executeTransaction {
                recipes?.forEach { item ->
                    if (!item.isSyncedAdd) {
                        RealmCascade.deleteCascade(item)
                    } else {
                        item.markedForDeletion = true
                        removedRecipes.add(item)
                    }
                }
            }
            // Mapping runs after the commit, reading the still-managed marked objects.
            removedRecipes.map { recipeDbMapper.toDomain(it) }
        }
    }

    /**
     * Lists recipes created locally that have no remote id assigned through assignRecipeIds yet.
     */
    override fun observeRecipesPendingAdd(): Single<List<ShoppingListRecipe>> {
        return realmProvider.realmSingle().map { realm ->
            realm.where(ShoppingListRecipeDb::class.java).equalTo("isSyncedAdd", false)
                .findAll()
                .map { recipeDb ->
                    recipeDbMapper.toDomain(recipeDb)
                }
        }
    }

    /**
     * Needs a stored instance with item.localId, which it duplicates through copyRecipe and
     * appends to the first shopping list. If no list exists, the copy is still returned unsaved.
     */
    override fun addRecipe(item: ShoppingListRecipe): Single<ShoppingListRecipe> {
        return realmProvider.realmSingle().map { realm ->
            val recipeInstanceDb = findRecipeByLocalId(item.localId, realm)
            if (recipeInstanceDb != null) {
                val recipeCopy = recipeInstanceDb.copyRecipe()

                realm.executeTransaction {
                    val shoppingList = realm.where(ShoppingListDb::class.java).findFirst()
                    shoppingList?.recipes?.add(recipeCopy)
                }

                recipeDbMapper.toDomain(recipeCopy)
            } else {
                // Thrown inside map, so subscribers receive it as the Single's error.
                throw RuntimeException("recipeInstance not found")
            }
        }
    }

    /**
     * fieldName is a Realm field name passed as a string, so renaming that field in
     * ShoppingListAdditionalItemDb needs the matching change in the callers.
     */
    private fun observeAdditionalItemsFields(
        fieldName: String,
        value: Boolean
    ): Single<List<SimpleAdditionalItem>> {
        return realmProvider.realmSingle().map { realm ->
            realm.where(ShoppingListAdditionalItemDb::class.java)
                .equalTo(fieldName, value)
                .findAll()
                .map { additionalItemDbMapper.toDomain(it) }
        }
    }

    /**
     * Covers every stored additional item, whatever list holds it, in one transaction.
     */
    private fun markAdditionalItemsForDeletion(): Completable = realmProvider.realmSingle().map { realm ->
        realm.executeTransaction {
            realm.where(ShoppingListAdditionalItemDb::class.java).findAll().forEach { item ->
                if (!item.isSyncedAdd) {
                    // Not synced as added yet, so it only exists locally
                    RealmCascade.deleteCascade(item)
                } else {
                    // Synced items are only marked for deletion
                    item.markedForDeletion = true
                }
            }
        }
    }.ignoreElement()

    /**
     * Applies the same rule as markAdditionalItemsForDeletion to every stored recipe.
     */
    private fun markRecipesForDeletion(): Completable = realmProvider.realmSingle().map { realm ->
        realm.executeTransaction {
            realm.where(ShoppingListRecipeDb::class.java).findAll().forEach { item ->
                if (!item.isSyncedAdd) {
                    // Not synced as added yet, so it only exists locally
                    RealmCascade.deleteCascade(item)
                } else {
                    item.markedForDeletion = true
                }
            }
        }
    }.ignoreElement()

    // Applies setItem to each additional item found by local id (null when missing) in one transaction
    private fun updateAdditionalItems(
        localIds: List<String>,
        setItem: (ShoppingListAdditionalItemDb?) -> Unit
    ): Completable {
        // setItem runs inside executeTransaction, which Realm requires for changing managed
        // objects.
        return realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                localIds.forEach { localId ->
                    setItem(findAdditionalItemByLocalId(localId, realm))
                }
            }
        }.ignoreElement()
    }

    /**
     * Holds no transaction of its own, so callers must run it inside executeTransaction. The list
     * built by map is not used.
     */
    private fun deleteShoppingLists(realm: Realm) =
        realm.where(ShoppingListDb::class.java).findAll().map {
            RealmCascade.deleteCascade(it)
        }

    /**
     * findFirst returns null when no row has this localId, and each caller handles that with a
     * safe call.
     */
    private fun findAdditionalItemByLocalId(localId: String, realm: Realm): ShoppingListAdditionalItemDb? {
        return realm.where(ShoppingListAdditionalItemDb::class.java).equalTo("localId", localId).findFirst()
    }

    private fun findIngredientByLocalId(localId: String, realm: Realm): ShoppingListIngredientDb? {
        return realm.where(ShoppingListIngredientDb::class.java).equalTo("localId", localId).findFirst()
    }

    private fun findRecipeByLocalId(localId: String, realm: Realm): ShoppingListRecipeDb? {
        return realm.where(ShoppingListRecipeDb::class.java).equalTo("localId", localId).findFirst()
    }

    /**
     * Matches the remote id, unlike the localId lookups that the other helpers use.
     */
    private fun findRecipeById(id: String, realm: Realm): ShoppingListRecipeDb? {
        return realm.where(ShoppingListRecipeDb::class.java).equalTo("id", id).findFirst()
    }

    /**
     * findAll returns an empty result rather than a match when no recipe has this recipeId.
     */
    private fun findRecipesByRecipeId(recipeId: String, realm: Realm): RealmResults<ShoppingListRecipeDb>? {
        return realm.where(ShoppingListRecipeDb::class.java).equalTo("recipeId", recipeId).findAll()
    }
}

package app.shoppinglist.data

import app.shoppinglist.domain.AdditionalItem
import app.shoppinglist.domain.IngredientItem
import app.shoppinglist.domain.ShoppingList
import app.shoppinglist.domain.ShoppingListRecipe
import app.shoppinglist.domain.SimpleAdditionalItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * The list on the device. Each change is kept with a flag that says what the server has not seen
 * yet (added, edited, owned state, marked for deletion); the observe* reads hand out those items for
 * the next sync, and the mark*Synced / assign / insert / delete calls settle them.
 */
interface ShoppingListStore {
    fun observeShoppingLists(): Flowable<List<ShoppingList>>
    fun addAdditionalItem(itemValue: String): Single<SimpleAdditionalItem>
    fun clearMarkedItems(): Completable
    fun saveShoppingList(shoppingList: ShoppingList): Completable
    fun clearShoppingLists(): Completable
    fun updateIngredientsOwnership(item: IngredientItem): Completable
    fun updateAdditionalItemOwnership(item: SimpleAdditionalItem): Completable
    fun renameAdditionalItem(item: SimpleAdditionalItem): Completable
    fun markAdditionalItemDeleted(localId: String): Completable
    fun deleteAdditionalItems(localIds: List<String>): Completable
    fun observeAdditionalItemsAddUnsynced(): Single<List<SimpleAdditionalItem>>
    fun observeAdditionalItemsMarkedForDeletion(): Single<List<SimpleAdditionalItem>>
    fun insertAdditionalItems(additionalItems: List<AdditionalItem>, localIds: List<String>): Completable
    fun markAdditionalItemsEditSynced(localIds: List<String>): Completable
    fun markAdditionalItemsOwnedSynced(localIds: List<String>): Completable
    fun observeUnsyncedOwnership(): Single<List<SimpleAdditionalItem>>
    fun observeAdditionalItemsEditUnsynced(): Single<List<SimpleAdditionalItem>>
    fun observeIngredientsUnsyncedOwnership(): Single<List<IngredientItem>>
    fun markIngredientsOwnedSynced(localIds: List<String>): Completable
    fun deleteRecipes(ids: List<String>): Completable
    fun assignRecipeIds(ids: List<String?>, localIds: List<String>): Completable
    fun removeRecipeInstance(recipeId: String): Maybe<ShoppingListRecipe>
    fun observeRecipesMarkedForDeletion(): Single<List<ShoppingListRecipe>>
    fun removeRecipe(recipeId: String): Single<List<ShoppingListRecipe>>
    fun observeRecipesPendingAdd(): Single<List<ShoppingListRecipe>>
    fun addRecipe(item: ShoppingListRecipe): Single<ShoppingListRecipe>
}

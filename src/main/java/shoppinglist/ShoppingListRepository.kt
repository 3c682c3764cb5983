/*
 * Contract of the shopping list store. It observes the list and changes additional items, recipe
 * instances and ingredient ownership. It also fetches categories, syncs, clears the list and
 * orders ingredients through two services. As a NavigationHost it is picked up by LogoutHandlers,
 * whose call to navigator() clears the list.
 */
package shoppinglist

import app.shoppinglist.domain.IngredientItem
import app.shoppinglist.domain.ShoppingList
import app.shoppinglist.domain.ShoppingListRecipe
import app.shoppinglist.domain.SimpleAdditionalItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import navigation.NavigationHost

/**
 * The shopping list: kept on the device, each change sent to the server, and synced with it. As a
 * logout handler it clears the list on the device.
 */
interface ShoppingListRepository : NavigationHost {
    fun observeShoppingList(): Flowable<ShoppingList>
    fun addItemByName(itemValue: String): Completable
    fun addRecipeItem(item: ShoppingListRecipe): Completable
    fun setAdditionalItemOwned(item: SimpleAdditionalItem): Completable
    fun removeAdditionalItem(item: SimpleAdditionalItem): Completable
    fun editAdditionalItem(item: SimpleAdditionalItem): Completable
    /**
     * Removes a single instance of the recipe, whereas the next method removes every instance of
     * it.
     */
    fun removeRecipeInstance(item: ShoppingListRecipe): Completable
    fun removeRecipeInstancesOfRecipe(item: ShoppingListRecipe): Completable
    fun setIngredientsOwned(item: IngredientItem): Completable
    fun fetchCategories(): Single<List<String>>
    fun removeAllItems(): Completable
    fun syncShoppingList(): Completable
    fun clear(): Completable
    fun orderIngredientsWithServiceWhisk(): Single<String>
    fun orderIngredientsWithServiceNorthfork(): Single<String>
    fun addRecipe(recipeId: String, source: String?): Completable

    /**
     * On logout this runs clear(). LogoutHandlers logs a failure here and then continues with the
     * next handler.
     */
    override fun navigator(): Completable = clear()
}

package syncadapter

import android.content.Context
import core.ClockProvider
import shoppinglist.ShoppingListRepository

/** The shopping list's Android sync adapter: syncs the shopping list with the backend. */
class SyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val shoppingListRepository: ShoppingListRepository,
    syncRepository: ClockProvider,
) : ValidatedSyncAdapter(context, autoInitialize, syncRepository, "shopping list") {

    override fun sync() = shoppingListRepository.syncShoppingList()
}

/*
 * Logs a fixed debug message when the shopping list sync completes.
 */
package shoppinglist

import app.logging.Logger

internal object ShoppingListSyncSuccessHandler: () -> Unit {
    override fun invoke() {
        Logger.debug("ShoppingList sync successful")
    }
}

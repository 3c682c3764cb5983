/*
 * Logs a shopping list sync failure with its throwable and shows nothing to the user.
 */
package shoppinglist

import app.logging.Logger

internal object ShoppingListSyncErrorHandler: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error, "Error while syncing shoppingList")
    }
}

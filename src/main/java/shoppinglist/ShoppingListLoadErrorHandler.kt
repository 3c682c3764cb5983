/*
 * Logs a shopping list load failure with its throwable and does not notify the view.
 */
package shoppinglist

import app.logging.Logger

internal object ShoppingListLoadErrorHandler: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error, "Error while loading shoppingList")
    }
}

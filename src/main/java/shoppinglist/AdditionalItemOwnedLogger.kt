/*
 * Logs a debug line naming an additional item once it is marked owned.
 */
package shoppinglist

import app.logging.Logger

internal class AdditionalItemOwnedLogger(private val item: ShoppingItem):() -> Unit {
    override fun invoke() {
        Logger.debug("item ${item.name} successfully set as owned")
    }
}

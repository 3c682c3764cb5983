/*
 * Logs a debug line naming an additional item once its deletion completes.
 */
package shoppinglist

import app.logging.Logger

internal class AdditionalItemDeletedLogger(private val item: ShoppingItem):() -> Unit {
    override fun invoke() {
        Logger.debug("item ${item.name} successfully deleted")
    }
}

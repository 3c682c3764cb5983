/*
 * Logs a debug line naming an ingredient once it is marked owned.
 */
package shoppinglist

import app.logging.Logger

internal class IngredientOwnedLogger(private val item: ShoppingItem): () -> Unit {
    override fun invoke() {
        Logger.debug("ingredient ${item.name} successfully set as owned")
    }
}

/*
 * Logs a fixed debug message when renaming an additional item completes.
 */
package shoppinglist

import app.logging.Logger

internal object EditAdditionalItemLogger: () -> Unit {
    override fun invoke() {
        Logger.debug("edit additional item successful")
    }
}

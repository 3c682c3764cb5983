package syncadapter

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import app.logging.Logger
import core.ClockProvider
import shoppinglist.ShoppingListRepository

/**
 * The shopping list's Android sync adapter: validates the token, then syncs the shopping list with
 * the backend. A failure counts as an I/O error, which the system's sync manager retries.
 */
class SyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val shoppingListRepository: ShoppingListRepository,
    private val syncRepository: ClockProvider,
) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult,
    ) {
        try {
            syncRepository.validate().andThen(shoppingListRepository.syncShoppingList()).blockingAwait()
        } catch (t: Throwable) {
            Logger.error(t, "shopping list sync adapter failed")
            syncResult.stats.numIoExceptions++
        }
    }
}

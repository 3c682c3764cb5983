package adapter

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import app.logging.Logger
import core.ClockProvider
import domain.CustomerRecipesRepositoryContract

/**
 * The created recipes' Android sync adapter: validates the session's token, then reloads the
 * created recipes from the backend (stored for later reads). A failure counts as an I/O error,
 * which the system's sync manager retries.
 */
class CustomerRecipesSyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val repository: CustomerRecipesRepositoryContract,
    private val sessionStore: ClockProvider,
) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult,
    ) {
        try {
            sessionStore.validate().andThen(repository.observeGaltaRex(true).firstOrError().ignoreElement()).blockingAwait()
        } catch (t: Throwable) {
            Logger.error(t, "created recipes sync adapter failed")
            syncResult.stats.numIoExceptions++
        }
    }
}

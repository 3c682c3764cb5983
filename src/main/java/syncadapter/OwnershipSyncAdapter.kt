package syncadapter

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import app.logging.Logger
import core.ClockProvider
import subscription.recipes.LoadOwnedRecipesUseCase
import subscription.recipes.OwnershipRepository

/**
 * The ownership's Android sync adapter: validates the token, then loads the owned recipes from the
 * backend (stored for later reads) and the subscriptions. A failure counts as an I/O error, which the system's sync
 * manager retries.
 */
class OwnershipSyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val ownershipSyncUseCase: LoadOwnedRecipesUseCase,
    private val ownershipRepository: OwnershipRepository,
    private val syncDependency: ClockProvider,
) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult,
    ) {
        try {
            syncDependency.validate()
                .andThen(ownershipSyncUseCase.loadOwnedRecipes(true).ignoreElement())
                .andThen(ownershipRepository.getSubscriptions().ignoreElement())
                .blockingAwait()
        } catch (t: Throwable) {
            Logger.error(t, "ownership sync adapter failed")
            syncResult.stats.numIoExceptions++
        }
    }
}

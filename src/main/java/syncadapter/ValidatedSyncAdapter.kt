package syncadapter

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import app.logging.Logger
import core.ClockProvider
import io.reactivex.rxjava3.core.Completable

/**
 * An Android sync adapter that validates the session's token, then runs its area's [sync]. A failure
 * counts as an I/O error, which the system's sync manager retries.
 */
abstract class ValidatedSyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val session: ClockProvider,
    private val area: String,
) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    protected abstract fun sync(): Completable

    final override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult,
    ) {
        try {
            session.validate().andThen(sync()).blockingAwait()
        } catch (t: Throwable) {
            Logger.error(t, "$area sync adapter failed")
            syncResult.stats.numIoExceptions++
        }
    }
}

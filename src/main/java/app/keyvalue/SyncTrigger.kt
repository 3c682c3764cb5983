/*
 * Decides whether a sync is due by comparing a stored millisecond timestamp with the clock, and
 * records that timestamp.
 */
package app.keyvalue

import io.reactivex.rxjava3.core.Completable
import app.logging.Logger
import java.util.concurrent.TimeUnit
import kotlin.math.abs

// Syncs when forced or when the last sync is at least five minutes old.
fun KeyValueDataSource.shouldSync(keyLastSync: String, isForce: Boolean): Boolean {
    if (isForce) {
        return true
    }

    // A missing key reads as 0, so the gap is huge and a sync runs; a non-numeric value makes
    // toLong throw.
    val lastTimeSyncWithServer = getString(keyLastSync, "0").toLong()
    val currentTime = System.currentTimeMillis()
    // True means the last sync was recent: with a gap of 120000 ms, 120000 < 300000, so the
    // function returns false.
    val shouldTriggerSync = abs(currentTime - lastTimeSyncWithServer) < TimeUnit.MINUTES.toMillis(5)

    Logger.d("trigger sync for $keyLastSync: ${!shouldTriggerSync}")
    return !shouldTriggerSync
}

/**
 * The time is taken when this is called, not when the Completable is subscribed.
 */
fun KeyValueDataSource.updateLastSync(keyLastSync: String): Completable =
    setString(keyLastSync, System.currentTimeMillis().toString())

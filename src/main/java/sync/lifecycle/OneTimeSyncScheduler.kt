/*
 * Enqueues one-off WorkManager work for the SyncWorkerType whose workerId matches the request,
 * when shouldSync, given its sync key and ignoreSchedule, says it should run, and then records the
 * new sync time.
 */
package sync.lifecycle

import android.content.Context
import app.keyvalue.shouldSync
import app.keyvalue.updateLastSync
import io.reactivex.rxjava3.core.Completable
import app.keyvalue.KeyValueRepository
import sync.SyncWorkerHelper
import sync.SyncWorkType
import sync.enqueueUniqueWork
import app.logging.Logger

class OneTimeSyncScheduler(
    private val context: Context,
    private val keyValueRepository: KeyValueRepository,
) : SyncWorkerHelper {

    override fun scheduleOneTimeSync(
        syncWorkerId: SyncWorkType,
        tag: String?,
        ignoreSchedule: Boolean,
    ): Completable {
        // An unknown id is logged and returns Completable.complete(), the same value as a sync that is not due,
        // so callers cannot tell them apart.
        val workerType = SyncWorkerType.all().find { syncWorkerId == it.workerId }
        return when {
            workerType == null -> {
                Logger.info("sync worker type for $syncWorkerId could not be found")
                Completable.complete()
            }

            keyValueRepository.shouldSync(workerType.syncKey, ignoreSchedule) -> {
                Logger.info("start one time sync for ${workerType.workerClass}")
                // The worker class name is used as the unique work name, and tag serves as both
                // the work tag and the input data. The enqueue runs when this function runs, while
                // updateLastSync waits for subscription, and any error from it completes quietly.
                enqueueUniqueWork(
                    context,
                    workerType.workerClass,
                    workerType.workerClass.name,
                    tag = tag,
                    inputData = tag,
                )
                keyValueRepository.updateLastSync(workerType.syncKey).onErrorComplete()
            }

            else -> {
                Completable.complete()
            }
        }
    }
}

package sync

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** Enqueues one-time sync work; the "sync all" and area action handlers call it. */
interface SyncWorkerHelper {

    /** The tag is the pipe-joined sync scopes, handed to the worker as its input data. */
    fun scheduleOneTimeSync(syncWorkerId: SyncWorkType, tag: String?, ignoreSchedule: Boolean): Completable

    /** ALL schedules every worker type in turn; enabled forces the sync past its schedule. */
    fun enqueue(syncWorkType: SyncWorkType, syncScopes: String, enabled: Boolean): Completable =
        if (syncWorkType == SyncWorkType.ALL) {
            Observable.fromIterable(SyncWorkType.entries - SyncWorkType.ALL)
                .concatMapCompletable { scheduleOneTimeSync(it, syncScopes, enabled) }
        } else {
            scheduleOneTimeSync(syncWorkType, syncScopes, enabled)
        }
}

/*
 * Handles two dispatched action ids. The sync-all action builds a sync request from the incoming
 * parcelable and enqueues it through the worker helper. The profile-preferences action dispatches
 * a token web-view modal action that carries the preferences navigation target. Every other action
 * completes immediately without doing anything.
 */
package di

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.navigation.NavigationAction
import io.reactivex.rxjava3.core.Completable
import sync.SyncRequest
import sync.SyncScopes
import sync.SyncWorkerHelper
import sync.joinWithPipe

class SyncBroadcastHandler constructor(
    private val syncWorkerHelper: SyncWorkerHelper,
) : ActionDispatcher.ActionHandler {
    private fun startTokenModal(rxBroadcast: ActionDispatcher): Completable =
        rxBroadcast.dispatch(
            "com.garrorio.evromex.ACTION_START_WEB_VIEW_MODAL_FOR_TOKEN",
            NavigationAction.MY_PREFERENCES.parcelable,
            NavigationAction.MY_PREFERENCES.code,
        )

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        parcelable: Parcelable?,
        integer: Int?,
        flags: Int,
    ): Completable =
        when (actionId) {
            "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL" -> {
                // The enqueued scope is always ALL; the request's own scopes only travel as a
                // pipe-joined string, together with its enabled flag.
                val syncType = SyncRequest.fromParcelable(parcelable)
                syncWorkerHelper.enqueueSync(
                    SyncScopes.ALL,
                    syncType.syncScopes.joinWithPipe(),
                    syncType.enabled,
                )
            }
            "com.garrorio.evromex.ACTION_START_PROFILE_PREFERENCES" -> startTokenModal(rxBroadcast)
            else -> Completable.complete()
        }
}

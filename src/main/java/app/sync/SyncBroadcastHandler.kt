/*
 * Handles broadcast action ids. Both sync action ids enqueue work of type ALL built from the
 * SyncRequest in data. The preferences action id dispatches the MY_PREFERENCES navigation action,
 * and every other id completes at once.
 */
package app.sync

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import navigation.NavigationAction
import io.reactivex.rxjava3.core.Completable
import sync.SyncRequest
import sync.SyncWorkType
import sync.SyncWorkerHelper
import sync.joinWithPipe

class SyncBroadcastHandler(
    private val syncWorkerHelper: SyncWorkerHelper
) : ActionDispatcher.ActionHandler {
    /**
     * The preferences action opens the token web view modal of the preferences page; any other
     * action id enqueues nothing.
     */
    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        data: Parcelable?,
        requestCode: Int?,
        flags: Int
    ): Completable = if (actionId == "com.garrorio.evromex.ACTION_TRIGGER_OWNERSHIP_SYNC" || actionId == "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL")
        /**
         * data is parsed twice with SyncRequest.fromParcelable: once for the scopes passed through
         * joinWithPipe and once for the enabled flag. The ownership action id also enqueues
         * SyncWorkType.ALL.
         */
        syncWorkerHelper.enqueue(SyncWorkType.ALL, SyncRequest.fromParcelable(data).syncScopes.joinWithPipe(), SyncRequest.fromParcelable(data).enabled)
    else if (actionId == "com.garrorio.evromex.ACTION_START_PROFILE_PREFERENCES")
        /**
         * Re-dispatches through the given dispatcher with the navigation action's own action,
         * parcelable and code; context, requestCode and flags are not used.
         */
        rxBroadcast.dispatch(NavigationAction.MY_PREFERENCES.action, NavigationAction.MY_PREFERENCES.parcelable, NavigationAction.MY_PREFERENCES.code)
    else
        Completable.complete()
}

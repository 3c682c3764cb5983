package app.di.modules

import android.content.Context
import android.os.Parcelable
import gf.b_2
import sync.SyncRequest
import sync.SyncWorkName
import sync.SyncWorkerHelper
import sync.joinWithPipe

/**
 * Enqueues a push token sync when the push token sync action is dispatched.
 */
class SyncTokenActionHandler(private val syncWorkerHelper: SyncWorkerHelper) : ActionDispatcher.ActionHandler {

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        parcelable: Parcelable?,
        requestCode: Int?,
        flags: Int
    ): b_2 =
        if (actionId.startsWith("com.garrorio.evromex.ACTION_TRIGGER_PUSH_TOKEN_SYNC")) {
            syncTokenAction(parcelable)
        } else {
            // Unrelated actions still return a b_2, so the dispatcher gets one result per handler.
            b_2.m()
        }

    private fun syncTokenAction(parcelable: Parcelable?) =
        SyncRequest.fromParcelable(parcelable).run {
            // The request's sync scopes are joined with pipes into one string for the push-token
            // work.
            syncWorkerHelper.enqueue(SyncWorkName.PushToken.NAME, syncScopes.joinWithPipe(), true)
        }
}

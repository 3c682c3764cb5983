package app.di.modules

import android.content.Context
import android.os.Parcelable
import io.reactivex.rxjava3.core.Completable
import sync.SyncRequest
import sync.SyncWorkType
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
    ): Completable =
        if (actionId.startsWith("com.garrorio.evromex.ACTION_TRIGGER_PUSH_TOKEN_SYNC")) {
            syncTokenAction(parcelable)
        } else {
            // Unrelated actions still return a Completable, so the dispatcher gets one result per handler.
            Completable.complete()
        }

    private fun syncTokenAction(parcelable: Parcelable?) =
        SyncRequest.fromParcelable(parcelable).run {
            // The request's sync scopes are joined with pipes into one string for the push-token
            // work.
            syncWorkerHelper.enqueue(SyncWorkType.PushToken, syncScopes.joinWithPipe(), true)
        }
}

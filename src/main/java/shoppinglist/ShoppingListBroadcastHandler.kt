/*
 * Routes dispatched actions by id to shopping-list work and returns a Completable for the
 * dispatcher to run. Unrecognised ids, and an add request whose param isn't a
 * RecipeActionDetailInfo, complete at once with nothing done. The sync action enqueues an all-type
 * sync whose scopes and enabled flag come from the param.
 */
package shoppinglist

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.di.modules.RecipeActionDetailInfo
import app.shoppinglist.domain.AddRecipeToShoppingListUseCase
import io.reactivex.rxjava3.core.Completable
import sync.SyncRequest
import sync.SyncWorkType
import sync.SyncWorkerHelper
import sync.joinWithPipe

class ShoppingListBroadcastHandler(
    private val addRecipeToShoppingListUseCase: AddRecipeToShoppingListUseCase,
    private val syncWorkerHelper: SyncWorkerHelper,
) : ActionDispatcher.ActionHandler {

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        param: Parcelable?,
        dataId: Int?,
        extra: Int,
    ): Completable {
        return when (actionId) {
            "com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST" -> addRecipeToShoppingList(param)
            "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL" -> triggerSyncAll(param)
            else -> Completable.complete()
        }
    }

    private fun addRecipeToShoppingList(param: Parcelable?): Completable {
        return (param as? RecipeActionDetailInfo)
            ?.let { addRecipeToShoppingListUseCase.execute(it.recipeId, it.recipeSource) }
            ?: Completable.complete()
    }

    private fun triggerSyncAll(param: Parcelable?): Completable {
        // The request is built from whatever param arrives, and its scopes are joined with pipes
        // into one string for the worker.
        val syncRequest = SyncRequest.fromParcelable(param)
        return syncWorkerHelper.enqueue(
            syncWorkType = SyncWorkType.ALL,
            syncScopes = syncRequest.syncScopes.joinWithPipe(),
            enabled = syncRequest.enabled,
        )
    }
}

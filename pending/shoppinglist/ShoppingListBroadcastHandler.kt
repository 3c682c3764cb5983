package shoppinglist

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.di.modules.RecipeActionDetailInfo
import domain.AddRecipeToShoppingListUseCase
import sync.SyncRequest
import sync.SyncScope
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
    ): gf.b_2 {
        // Unknown action ids return the same fallback as an unusable parameter.
        return when (actionId) {
            "com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST" -> addRecipeToShoppingList(param)
            "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL" -> triggerSyncAll(param)
            else -> gf.b_2.m()
        }
    }

    private fun addRecipeToShoppingList(param: Parcelable?): gf.b_2 {
        // A null parameter or one that is not RecipeActionDetailInfo is ignored rather than
        // throwing.
        return (param as? RecipeActionDetailInfo)
            ?.let { addRecipeToShoppingListUseCase.execute(it.recipeId, it.recipeSource) }
            ?: gf.b_2.m()
    }

    private fun triggerSyncAll(param: Parcelable?): gf.b_2 {
        // The scope is always ALL; the requested scopes travel pipe-joined in a separate argument.
        val syncRequest = SyncRequest.fromParcelable(param)
        return syncWorkerHelper.enqueueSync(
            syncScope = SyncScope.ALL,
            syncScopes = syncRequest.syncScopes.joinWithPipe(),
            enabled = syncRequest.enabled,
        )
    }
}

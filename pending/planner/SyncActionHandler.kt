package planner

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.di.modules.RecipeActionDetailInfo
import java.util.Date
import keyvalue.KeyValueRepository
import myday.AddRecipeUseCase
import sync.SyncRequest
import sync.SyncWorkType
import sync.SyncWorkerHelper
import sync.joinWithPipe

class SyncActionHandler(
    private val addRecipeToMyWeekUseCase: AddRecipeUseCase,
    private val keyValueRepository: KeyValueRepository,
    private val syncWorkerHelper: SyncWorkerHelper
) : ActionDispatcher.ActionHandler, Cg.a_2 {

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        extra: Parcelable?,
        backgroundColor: Int?,
        progressColor: Int
    ): gf.b_2 {
        // Unknown action ids, and a cook-today extra that is not RecipeActionDetailInfo, both fall
        // back to gf.b_2.m() instead of throwing.
        return when (actionId) {
            "com.garrorio.evromex.ACTION_COOK_TODAY" ->
                (extra as? RecipeActionDetailInfo)?.let { info ->
                    addRecipeToMyWeekUseCase.addRecipe(
                        info.recipeId,
                        Date(),
                        info.recipeSource
                    )
                } ?: gf.b_2.m()

            "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL",
            "com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC",
            "com.garrorio.evromex.ACTION_TRIGGER_PLANNER_SYNC" -> enqueueSync(extra)

            else -> gf.b_2.m()
        }
    }

    private fun enqueueSync(extra: Parcelable?): gf.b_2 {
        val syncRequest = SyncRequest.fromParcelable(extra)

        return syncWorkerHelper.enqueue(
            SyncWorkType.ALL,
            joinWithPipe(syncRequest.syncScopes),
            syncRequest.enabled
        )
    }
}

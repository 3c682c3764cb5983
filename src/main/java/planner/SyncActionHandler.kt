/*
 * Runs dispatched actions as a Completable. The cook-today id adds the recipe from extra to the
 * week dated now. The three sync-trigger ids enqueue a sync job built from extra, and any other id
 * completes at once. Of the handle parameters, only actionId and extra are read.
 */
package planner

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.di.modules.RecipeActionDetailInfo
import io.reactivex.rxjava3.core.Completable
import java.util.Date
import app.keyvalue.KeyValueRepository
import myday.AddRecipeUseCase
import org.koin.core.component.KoinComponent
import sync.SyncRequest
import sync.SyncWorkType
import sync.SyncWorkerHelper
import sync.joinWithPipe

class SyncActionHandler(
    private val addRecipeToMyWeekUseCase: AddRecipeUseCase,
    private val keyValueRepository: KeyValueRepository,
    private val syncWorkerHelper: SyncWorkerHelper
) : ActionDispatcher.ActionHandler, KoinComponent {

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        extra: Parcelable?,
        backgroundColor: Int?,
        progressColor: Int
    ): Completable {
        // Unknown action ids, and a cook-today extra that is not RecipeActionDetailInfo, both fall
        // back to Completable.complete() instead of throwing.
        return when (actionId) {
            "com.garrorio.evromex.ACTION_COOK_TODAY" ->
                (extra as? RecipeActionDetailInfo)?.let { info ->
                    addRecipeToMyWeekUseCase.addRecipe(
                        info.recipeId,
                        Date(),
                        info.recipeSource
                    )
                } ?: Completable.complete()

            "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL",
            "com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC",
            "com.garrorio.evromex.ACTION_TRIGGER_PLANNER_SYNC" -> enqueueSync(extra)

            else -> Completable.complete()
        }
    }

    private fun enqueueSync(extra: Parcelable?): Completable {
        // The scopes and enabled flag all come from extra; the action id plays no part in building
        // the request.
        val syncRequest = SyncRequest.fromParcelable(extra)

        // All three trigger ids enqueue SyncWorkType.ALL. Only the scopes and flag from extra can
        // make them differ.
        return syncWorkerHelper.enqueue(
            SyncWorkType.ALL,
            joinWithPipe(syncRequest.syncScopes),
            syncRequest.enabled
        )
    }
}

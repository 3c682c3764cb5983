/*
 * An abstract presenter for the weekly planner that leaves loading to subclasses through loadData
 * and calls it again after recipes change. Removal runs the update use case as an IO-to-main
 * completable, reloading on success or logging and showing an error on failure. Moving a recipe
 * launches an activity through the caller's launcher, and onRecipeRemovalResult reloads only when
 * that result is RESULT_OK.
 */
package planner2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.myweek.MoveAnotherDayDetailInfo
import app.planner.PlannerRecipe
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import app.rx.createActionIntent
import app.rx.ioMainCompletable
import app.logging.Logger
import app.tracking.PlannerMode
import myday.UpdateRecipeUseCase
import planner.StringIds
import java.util.Date

abstract class MyWeekPlannerPresenter(
    private val view: MvpView,
    private val removeRecipeFromMyWeekUseCase: UpdateRecipeUseCase,
    private val mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    abstract fun loadData(
        forceLoadFromServer: Boolean,
        isViewVisible: Boolean = false,
    )

    /**
     * Any other result, such as a cancel, leaves the data as it is; a reload passes
     * forceLoadFromServer false and isViewVisible true.
     */
    fun onRecipeRemovalResult(result: Int) {
        if (result == Activity.RESULT_OK)
            loadData(forceLoadFromServer = false, isViewVisible = true)
    }

    /**
     * Packs the recipe's date as epoch milliseconds with its title, source and id into an action
     * intent, so the result arrives wherever the caller registered the launcher.
     */
    fun moveToAnotherDay(recipe: PlannerRecipe, launcher: ActivityResultLauncher<Intent>, context: Context) {
        launcher.launch(
            context.createActionIntent(
                "com.garrorio.evromex.ACTION_MOVE_ANOTHER_DAY",
                MoveAnotherDayDetailInfo(
                    time = recipe.date.time,
                    recipeTitle = recipe.title,
                    recipeSource = recipe.recipeSource,
                    recipeId = recipe.id,
                ),
            ),
        )
    }

    fun removeRecipeFromPlanner(recipeId: String, date: Date, source: String?) {
        removeRecipeFromMyWeekUseCase
            .updateRecipe(recipeId, date, source)
            .ioMainCompletable()
            .subscribe(
                {
                    // on complete
                    loadData(forceLoadFromServer = false)
                },
                {
                    // on error
                    Logger.d(it, "remove recipe from planner failed")
                    view.showError(StringIds.removeRecipeError)
                },
            )
            .also {
                // Kept in disposables with the presenter's other subscriptions so it can be
                // disposed along with them.
                disposables.add(it)
            }
    }

    /**
     * Sends the mode's trackingValue under the "option" key of the event.
     */
    fun trackModeChange(mode: PlannerMode) {
        mvpPresenterParams.eventTracker.trackEvent(
            eventName = "my_week_change_mode",
            "option" to mode.trackingValue,
        )
    }
}

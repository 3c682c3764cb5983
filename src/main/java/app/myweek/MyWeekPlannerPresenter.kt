/*
 * Checks a date picked for a recipe in the weekly planner, then either moves an already planned
 * recipe to that day or adds it to the week. onViewCreated must run first, because it sets the
 * lateinit date range that onRecipeDateChanged checks and sends that range to the view. Both paths
 * run their use case through the io/main helpers and show progress while subscribed. They add each
 * subscription to the disposables from BaseActionPresenter. On success the view gets a message and
 * finishWithResult(true), while failures are handled differently on each path.
 */
package app.myweek

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rating3.RatingSeriesPager
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.util.dates.DateTimes
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import app.logging.Logger
import myday.AddRecipeUseCase
import myday.MoveRecipeException
import myday.MoveRecipeUseCase
import planner.StringIds

class MyWeekPlannerPresenter constructor(
    private val view: MyWeekPlannerView,
    private val addRecipeToMyWeekUseCase: AddRecipeUseCase,
    private val moveRecipeToAnotherDayUseCase: MoveRecipeUseCase,
    private val incrementPositiveEventsCountUseCase: RatingSeriesPager,
    private val mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    private lateinit var minDate: Date
    private lateinit var maxDate: Date

    public override fun onViewCreated() {
        super.onViewCreated()

        // The allowed range runs from the start of today to the end of the day three weeks on, as
        // far as the planner syncs (WeekRangeCalculator). It is fixed when the view is created, so
        // if the view stays open past midnight it keeps the earlier day.
        minDate = DateTimes.startOfDay(DateTimes.calendar { })
        maxDate = DateTimes.endOfDay(DateTimes.calendar { add(Calendar.WEEK_OF_YEAR, 3) })

        view.setDateRange(minDate, maxDate)
    }

    fun onRecipeDateChanged(
        recipeId: String,
        recipeTitle: String?,
        previousDate: Date?,
        newDate: Date,
        action: String,
        recipeSource: String?
    ) {
        // The tracking event is sent only when no recipeSource is given, and the name is added
        // only when a title exists. Tracking comes before the range check, so dates that are then
        // rejected are tracked too.
        if (recipeSource == null) {
            val details = mutableListOf<Pair<String, Any>>(
                "id_recipe" to recipeId
            )
            recipeTitle?.let { details.add("recipe_name" to it) }
            mvpPresenterParams.eventTracker
                .trackEvent("my_week_planning", *details.toTypedArray())
        }

        // before and after are strict, so both bounds are inclusive. A date outside the range only
        // shows a message with the date in the default locale format, and no use case runs.
        if (newDate.before(minDate) || newDate.after(maxDate)) {
            view.showMessage(
                StringIds.dateOutOfRange,
                listOf(DateFormat.getDateInstance().format(newDate))
            )
        } else if (action == "com.garrorio.evromex.ACTION_MOVE_ANOTHER_DAY") {
            // previousDate is asserted non-null on the move path, so a null here throws
            // NullPointerException.
            moveRecipeToAnotherDay(recipeId, previousDate!!, newDate, recipeSource)
        } else {
            addRecipeToWeek(recipeId, newDate, recipeSource)
        }
    }

    private fun addRecipeToWeek(recipeId: String, newRecipeDate: Date, recipeSource: String?) {

        // andThen starts loadNextRating only after the add completes, and the Boolean it emits
        // becomes the success value below.
        val addRecipe = addRecipeToMyWeekUseCase.addRecipe(recipeId, newRecipeDate, recipeSource)
            .andThen(incrementPositiveEventsCountUseCase.loadNextRating())
        val request = addRecipe.ioMainSingle()

        disposables.add(
            request.doOnSubscribe { view.setProgressVisible(true) }.doFinally { view.setProgressVisible(false) }
                .subscribe(
                    { success ->
                        executeActionWithId("com.garrorio.evromex.ACTION_TRIGGER_PLANNER_SYNC", "false")

                        view.showMessage(StringIds.recipeAddedToMyWeek)

                        // The app rating flow starts only when loadNextRating emitted true.
                        if (success) {
                            executeActionWithId("com.garrorio.evromex.ACTION_START_APP_RATING")
                        }

                        view.finishWithResult(true)
                    },
                    { throwable ->
                        Logger.error(throwable, "Failed to add recipe")
                        // After a failed add the view stays open with an error, and no result is
                        // delivered.
                        view.showError(StringIds.addRecipeError)
                    })

        )
    }


    private fun moveRecipeToAnotherDay(
        recipeId: String,
        previousDate: Date,
        newRecipeDate: Date,
        recipeSource: String?
    ) {
        disposables.add(
            moveRecipeToAnotherDayUseCase.moveRecipe(
                recipeId,
                previousDate,
                newRecipeDate,
                recipeSource
            ).ioMainCompletable()
                .doOnSubscribe { view.setProgressVisible(true) }.doFinally { view.setProgressVisible(false) }
                .subscribe({ this.notifyMoveSuccess() }, { throwable ->
                    Logger.error(throwable, "Failed to move recipe")
                    // A MoveRecipeException closes the view with a false result. Any other error
                    // shows an error message and keeps the view open.
                    if (throwable is MoveRecipeException) {
                        view.finishWithResult(false)
                    } else {
                        view.showError(StringIds.moveRecipeError)
                    }
                })
        )
    }

    private fun notifyMoveSuccess() {
        view.showMessage(StringIds.recipeMoved)
        view.finishWithResult(true)
    }
}

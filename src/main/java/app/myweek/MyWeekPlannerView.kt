package app.myweek

import app.presenter.base.MvpView
import java.util.Date

/** The screen that adds a recipe to a day of the planner, or moves it to another day. */
interface MyWeekPlannerView : MvpView {

    /** Limits the days that can be picked. */
    fun setDateRange(minimumDate: Date, maximumDate: Date)

    fun setProgressVisible(visible: Boolean)

    /** Closes the screen, reporting whether the recipe was added or moved. */
    fun finishWithResult(success: Boolean)
}

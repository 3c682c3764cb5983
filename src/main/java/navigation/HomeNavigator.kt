package navigation

/** Switches the planner tab between its two pages: the calendar and cook today. */
interface HomeNavigator {

    fun openPlannerCalendar()

    fun openSettings()
}

package com.evromex.android.planner.presentation.entry

/** The host of the planner screens: switches between the list (cook today) and the calendar mode. */
interface OnShowPlannerListener {
    fun onShowPlanner()
}

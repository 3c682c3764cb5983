/*
 * Immutable, Serializable snapshot of what the planner screen renders: two item lists, planned
 * dates and recipe privileges, plus three visibility flags whose defaults are computed from the
 * two lists.
 */
package app.planner

import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import java.io.Serializable
import java.util.Date

data class PlannerViewModel(
    val startDate: Date = Date(),
    val visibleListItems: List<ListItem> = emptyList(),
    val visibleCookTodayListItems: List<ListItem> = emptyList(),
    val fullscreenEmptyViewVisible: Boolean = visibleListItems.isEmpty() && visibleCookTodayListItems.isEmpty(),
    val emptyCookTodayVisible: Boolean = visibleCookTodayListItems.isEmpty(),
    val listItemsVisible: Boolean = visibleListItems.isNotEmpty(),
    val plannedDates: List<Date> = emptyList(),
    val mideVioPrivileges: RecipePrivilegesViewModel = RecipePrivilegesViewModel(),
) : Serializable

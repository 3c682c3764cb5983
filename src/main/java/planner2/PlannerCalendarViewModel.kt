/*
 * Holds the state of one calendar render: the week start, the day items, an optional date to
 * scroll to, and the recipe privileges.
 */
package planner2

import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import java.util.Date

data class PlannerCalendarViewModel(
    val startDate: Date = Date(),
    val plannedDays: List<PlannerDayItem> = emptyList(),
    val scrollToDate: Date? = null,
    val mideVioPrivilegesViewModel: RecipePrivilegesViewModel = RecipePrivilegesViewModel()
)

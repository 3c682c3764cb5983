/*
 * Immutable planner state: only the days are required, and the date, filter, profile image and
 * privileges have defaults.
 */
package planner

import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import java.util.Date
import myday.MyDay

data class PlannerDomainModelWrapper(
    val date: Date? = null,
    val days: List<MyDay>,
    val daysFilter: PromptChoice = PromptChoice.NONE,
    val profileImage: String? = null,
    val mideVioPrivileges: RecipePrivilegesViewModel = RecipePrivilegesViewModel()
)

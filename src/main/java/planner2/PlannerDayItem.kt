/*
 * Holds one rendered calendar day with its planned recipes.
 */
package planner2

import app.planner.PlannerRecipe
import java.util.Date

data class PlannerDayItem(val weekDay: String /* Mon */, val dateAsString: String /* 22 */, val date: Date, val recipes: List<PlannerRecipe>)

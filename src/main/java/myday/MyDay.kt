/*
 * One planner day, with its id, title, date and the recipes planned on it.
 */
package myday

import java.util.Date

data class MyDay(val id: String, val title: String, val date: Date, val recipes: List<PlannedRecipe>)

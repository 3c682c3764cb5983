/*
 * Turns one stored week into its list of domain days. Each day keeps its id, title and date, and
 * its recipes are mapped with PlannedRecipeFromDbMapper. The week's own key and date are not
 * carried over.
 */
package planner.data.local

import com.evromex.android.planner.data.datasource.MyWeekDb
import myday.MyDay

class PlannerFromDbMapper(private val plannedRecipeMapper: PlannedRecipeFromDbMapper) {

    fun toPlannerWeek(dbModel: MyWeekDb): List<MyDay> {
        return dbModel.days.asSequence().map { db ->
            MyDay(
                id = db.id,
                title = db.title,
                date = db.date,
                recipes = db.recipes.map { plannedRecipeMapper.toPlannedRecipe(it) }
            )
        }.toList()
    }
}

/*
 * Builds a storable week from a date and its domain days. The DateFormatter turns the date into
 * the week's key, and each day, with its mapped recipes, becomes a MyDayDb held in Realm lists.
 */
package planner.data.local

import app.calendar.DateFormatter
import app.extensions.toRealmList
import com.evromex.android.planner.data.datasource.MyDayDb
import com.evromex.android.planner.data.datasource.MyWeekDb
import java.util.Date
import myday.MyDay

class PlannerToDbMapper(
    private val dayKeyMapper: DateFormatter,
    private val plannedRecipeToDbMapper: PlannedRecipeToDbMapper
) {

    fun toWeekDb(
        date: Date,
        domainModel: List<MyDay>
    ): MyWeekDb {
        val dayKey = dayKeyMapper.formatDate(date)
        val days = domainModel.map { day ->
            val recipes = day.recipes.map { plannedRecipeToDbMapper.toPlannerRecipeDb(it) }.toRealmList()
            MyDayDb(day.id, day.title, day.date, recipes)
        }.toRealmList()
        return MyWeekDb(dayKey, date, days)
    }
}

/*
 * Turns a planner domain model into the seven day items of the week that contains its date. The
 * week start comes from weekStartOf, and each day gets a short weekday label, a two-digit day of
 * month, and the recipes of every MyDay on the same calendar day. Recipes rejected by hasRecipes
 * are skipped, and the rest go through the base mapper's mapPlannedRecipe.
 */
package planner2

import android.content.Context
import app.util.dates.calendar
import app.util.dates.isSameDay
import app.util.dates.isToday
import app.util.dates.weekStartOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import locale.LoadLocaleUseCase
import myday.MyDay
import planner.BasePlannedRecipeMapper
import planner.PlannerDomainModelWrapper
import planner.StringIds

class PlannerCalendarMapper(
    context: Context,
    loadLocaleUseCase: LoadLocaleUseCase,
    imageSize: String
) : BasePlannedRecipeMapper(context, loadLocaleUseCase, imageSize) {

    fun buildWeekDays(domainModel: PlannerDomainModelWrapper): List<PlannerDayItem> {
        // domainModel.date must be non-null, or the !! throws.
        val weekStart = calendar { time = domainModel.date!! }.weekStartOf()
        return (0 until 7).map {
            // Offsets 0 to 6 are added to the week start, so offset 3 yields the fourth day.
            val datesInWeek = calendar { time = weekStart; add(Calendar.DAY_OF_WEEK, it) }
            val date = datesInWeek.time
            val weekDay = formatDayAbbreviation(date)
            // "dd" zero-pads, so the 5th becomes "05".
            val dateAsString = SimpleDateFormat("dd", Locale.getDefault()).format(date)
            val plannedRecipes = filterRecipesForDay(date, domainModel.days)

            PlannerDayItem(weekDay, dateAsString, date, plannedRecipes)
        }
    }

    /**
     * Returns null for every date other than today.
     */
    override fun getCustomDayLabel(date: Date): String? {
        return if (date.isToday()) {
            localizedContext.resources.getString(StringIds.today)
        } else {
            null
        }
    }

    private fun filterRecipesForDay(date: Date, days: List<MyDay>): List<app.planner.PlannerRecipe> {
        // If several MyDay entries share this date, flatten merges their recipes into one list.
        return days.filter { date.isSameDay(it.date) }
            .map { plannedDay -> plannedDay.recipes.filter { hasRecipes(it) }.map { mapPlannedRecipe(it, plannedDay) } }
            .flatten()
    }
}

/*
 * Gives a date range that starts at the start of the current week and ends no earlier than three
 * weeks from now.
 */
package app.calendar

import app.realm.CalendarProvider
import app.util.dates.calendar
import app.util.dates.endOfWeek
import app.util.dates.toCalendar
import app.util.dates.weekEndOf
import app.util.dates.weekStartOf
import java.util.Calendar
import java.util.Date

class WeekRangeCalculator(private val calendarProvider: CalendarProvider) {

    fun calculateWeekRange(): Pair<Date, Date> {
        val currentDate = calendarProvider.now().toCalendar()
        // The clone keeps the three-week addition from moving currentDate, which the start and end
        // of the week are read from.
        val threeWeeksFromNow = currentDate.clone() as Calendar

        val startOfWeek = calendar {
            time = currentDate.weekStartOf()
        }
        val endOfWeek = calendar {
            time = currentDate.weekEndOf()
        }

        // The range always reaches at least three weeks ahead of today.
        threeWeeksFromNow.add(Calendar.WEEK_OF_YEAR, 3)
        // Example: today is the 10th and threeWeeksFromNow is the 31st; if the current week ends
        // before the 31st, the end is moved to the 31st and then passed through endOfWeek().
        if (endOfWeek.before(threeWeeksFromNow)) {
            endOfWeek.time = threeWeeksFromNow.time
        }
        return startOfWeek.time to endOfWeek.time.endOfWeek()
    }
}

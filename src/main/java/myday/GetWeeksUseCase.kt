/*
 * Loads planned days starting from the week that contains startDate and ending a set number of
 * weeks later.
 */
package myday

import app.util.dates.calendar
import app.util.dates.startOfWeek
import io.reactivex.rxjava3.core.Single
import java.util.Calendar
import java.util.Date

class GetWeeksUseCase(
    private val repository: PlannerRepository,
    private val weeks: Int
) {
    fun getWeeks(forceRefresh: Boolean, startDate: Date): Single<List<MyDay>> {
        val start = calendar { time = startDate }.startOfWeek().time
        // The end starts from the same start of week, and weeks is then added to it; for example,
        // weeks = 2 ends two weeks after that start.
        val endCalendar = calendar { time = startDate }.startOfWeek().apply {
            add(Calendar.WEEK_OF_MONTH, weeks)
        }
        val end = endCalendar.time
        // The days returned by the repository are sorted by date before they are handed back.
        return repository.getPlannedDays(forceRefresh, start, end)
            .map { days -> days.filter { days.isNotEmpty() }.sortedBy { it.date }.toList() }
    }
}

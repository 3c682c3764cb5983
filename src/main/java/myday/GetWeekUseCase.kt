/*
 * Loads the planned days of the week that contains a given date from the repository.
 */
package myday

import app.util.dates.calendar
import app.util.dates.endOfWeek
import app.util.dates.startOfWeek
import app.util.dates.toDate
import app.util.dates.toEndDate
import io.reactivex.rxjava3.core.Single
import java.util.Date

class GetWeekUseCase(private val repository: PlannerRepository) {

    fun getWeek(forceRefresh: Boolean, date: Date): Single<List<MyDay>> =
        calendar { time = date }.let {
            val startDate = it.startOfWeek().toDate()
            val endDate = it.endOfWeek().toEndDate()
            repository.getPlannedDays(forceRefresh, startDate, endDate)
        }
}

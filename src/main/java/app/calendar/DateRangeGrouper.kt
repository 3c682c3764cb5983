/*
 * Splits days into weekly buckets. Each week start from generateWeekStarts is paired with the days
 * dated within its inclusive start-to-end range, and weeks with no days are still kept with empty
 * lists.
 */
package app.calendar

import app.util.dates.DateUtils
import java.util.Date
import myday.MyDay

fun List<MyDay>.groupByDateRange(fromDate: Date,
                                 toDate: Date): List<Pair<Date, List<MyDay>>> {
    return DateUtils.generateWeekStarts(fromDate to toDate)
            .map {
                it to DateUtils.endOfWeek(it)
            }.map { (startDate, endDate) ->
                startDate to filter { it.date in startDate..endDate }
            }
}

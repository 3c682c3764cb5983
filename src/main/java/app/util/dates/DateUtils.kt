/*
 * Date extensions for week boundaries under German week rules, lists of week starts, seven-day
 * shifts and day or instant comparisons.
 */
package app.util.dates

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Setting DAY_OF_WEEK to the German first day, Monday, stays in the current week: a Wednesday
 * moves back two days, a Sunday six.
 */
fun Date.startOfWeek() = calendar(Locale.GERMANY) {
    time = this@startOfWeek
    truncateToDay()
    set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
}.time

fun Date.endOfWeek() = calendar(Locale.GERMANY) {
    time = this@endOfWeek
    set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    add(Calendar.DAY_OF_WEEK, 6)
    endOfDay()
}.time

/**
 * Steps seven days at a time from the week start of first, keeping every start up to and including
 * second. If first is a Wednesday and second is ten days later, this yields two Mondays.
 */
fun Pair<Date, Date>.generateWeekStarts(): List<Date> {
    val start = first.startOfWeek()
    val end = second
    var nextDay = start
    var sameWeeks = calendar { time = start }

    val sameDays = mutableListOf<Date>()
    while (nextDay <= end) {
        sameDays.add(nextDay)
        sameWeeks = sameWeeks.apply { add(Calendar.DAY_OF_MONTH, 7) }
        nextDay = sameWeeks.time
    }
    return sameDays
}

/**
 * Keeps the weekday, so a Thursday yields the Thursday seven days later.
 */
fun Date.startOfNextWeek(): Date = calendar {
    time = this@startOfNextWeek
    truncateToDay()
    set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) + 7)
}.time

fun Date.startOfPreviousWeek(): Date = calendar {
    time = this@startOfPreviousWeek
    truncateToDay()
    set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) - 7)
}.time

fun Date.isSameDay(date2: Date): Boolean =
    sameDay(
        calendar { time = this@isSameDay },
        calendar { time = date2 }
    )

fun Date.isYesterday(): Boolean =
    Date(time - TimeUnit.DAYS.toMillis(1)).isToday()

fun Date.isToday(): Boolean =
    isSameDay(calendar { }.time)

fun Date.isBeforeToday(): Boolean =
    before(calendar { }.truncateToDay().time)

/**
 * Equal millisecond values count as on-or-before here, and as on-or-after below.
 */
fun Date.isOnOrBefore(date: Date): Boolean =
    when {
        this.time < date.time -> true
        this.time == date.time -> true
        else -> false
    }

fun Date.isOnOrAfter(date: Date): Boolean =
    when {
        this.time < date.time -> false
        this.time == date.time -> true
        else -> true
    }

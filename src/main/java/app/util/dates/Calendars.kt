package app.util.dates

import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A calendar for now in the given locale, set up by [block]. */
fun calendar(locale: Locale = Locale.getDefault(), block: Calendar.() -> Unit): Calendar =
    Calendar.getInstance(locale).apply(block)

/** Sets the time of day to 00:00:00.000. */
fun Calendar.truncateToDay(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar.setToMidnight(): Calendar = truncateToDay()

/** Sets the time of day to 23:59:59.999. */
fun Calendar.endOfDay(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

fun sameDay(first: Calendar, second: Calendar): Boolean =
    first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

/** A copy, so that changing it leaves this calendar as it is. */
fun Calendar.toCalendar(): Calendar = clone() as Calendar

fun Calendar.toDate(): Date = time

fun Calendar.toEndDate(): Date = toCalendar().endOfDay().time

fun Calendar.startOfWeek(): Calendar = calendar { time = this@startOfWeek.time.startOfWeek() }

fun Calendar.endOfWeek(): Calendar = calendar { time = this@endOfWeek.time.endOfWeek() }

fun Calendar.weekStartOf(): Date = time.startOfWeek()

fun Calendar.weekEndOf(): Date = time.endOfWeek()

/** The date helpers for callers that name them through DateUtils. */
object DateUtils {
    fun startOfWeek(date: Date): Date = date.startOfWeek()

    fun endOfWeek(date: Date): Date = date.endOfWeek()

    fun generateWeekStarts(dateRange: Pair<Date, Date>): List<Date> = dateRange.generateWeekStarts()

    fun isOnOrAfter(date: Date, other: Date): Boolean = date.isOnOrAfter(other)

    fun isOnOrBefore(date: Date, other: Date): Boolean = date.isOnOrBefore(other)

    fun isToday(date: Date): Boolean = date.isToday()

    fun isYesterday(date: Date): Boolean = date.isYesterday()
}

/** Day bounds for callers that name them through DateTimes. */
object DateTimes {
    fun calendar(block: Calendar.() -> Unit): Calendar = app.util.dates.calendar(block = block)

    fun startOfDay(calendar: Calendar): Date = calendar.toCalendar().truncateToDay().time

    fun endOfDay(calendar: Calendar): Date = calendar.toEndDate()

    /** The peak hour (18:00) of the day [days] whole days after [calendar], [minutes] later. */
    fun peakTimeAfter(calendar: Calendar, days: Double, minutes: Int): Date = calendar.toCalendar().apply {
        add(Calendar.DAY_OF_YEAR, days.toInt())
        truncateToDay()
        set(Calendar.HOUR_OF_DAY, 18)
        set(Calendar.MINUTE, minutes)
    }.time
}

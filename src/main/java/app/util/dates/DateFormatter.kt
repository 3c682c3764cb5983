package app.util.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates as stored and exchanged by the app: ISO 8601 in UTC, to the millisecond. */
object DateFormatter {

    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun dateFormat() = SimpleDateFormat(PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun format(date: Date): String = dateFormat().format(date)

    fun parse(text: String): Date = dateFormat().parse(text)!!
}

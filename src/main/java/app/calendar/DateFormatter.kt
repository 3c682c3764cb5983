/*
 * Converts dates to and from yyyy-MM-dd text through one shared SimpleDateFormat instance, and
 * parsing malformed text throws ParseException.
 */
package app.calendar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatter {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    fun parseDate(date: String): Date = dateFormat.parse(date)

    fun formatDate(date: Date): String = dateFormat.format(date)

}

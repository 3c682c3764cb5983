/*
 * Holds preformatted day and date text for a date header row.
 */
package app.planner

import java.util.Date

class DateGroupItem(
    val formattedDay: String,
    val formattedDate: String,
    date: Date
) : ListItem(date)

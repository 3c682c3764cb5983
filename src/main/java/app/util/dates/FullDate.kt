package app.util.dates

import java.text.DateFormat
import java.util.Date

/** The date in the full style of the default locale, such as "Tuesday, 16 December 2026". */
fun Date.formatFullDate(): String = DateFormat.getDateInstance(DateFormat.FULL).format(this)

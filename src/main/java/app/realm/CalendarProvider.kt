/*
 * Default now() returns calendar with an empty configuration block; implementers may override it.
 */
package app.realm

import app.util.dates.calendar
import java.util.Calendar

interface CalendarProvider {

    fun now(): Calendar = calendar { }
}

/*
 * Formats a count of seconds as hours and minutes using templates the caller supplies. Any zero
 * part is dropped, and fractional or leftover seconds are discarded.
 */
package app.rx

import java.util.concurrent.TimeUnit

fun formatDuration(seconds: Double, templateHours: String, templateMinutes: String): String {
    val hours = TimeUnit.SECONDS.toHours(seconds.toLong())
    // For example, 3725.0 s gives 1 hour with 125 s left over, which makes 2 minutes. If both
    // parts are zero, the result is an empty string.
    val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong() - TimeUnit.HOURS.toSeconds(hours))
    return with(mutableListOf<String?>(
        when {
            hours != 0L -> templateHours.format(hours)
            else -> null
        },
        when {
            minutes != 0L -> templateMinutes.format(minutes)
            else -> null
        }
    )) {
        removeAll {
            it.isNullOrEmpty()
        }
        joinToString(" ")
    }
}

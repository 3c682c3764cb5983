package recipe

import app.quantity.QuantityFormat
import app.quantity.QuantityRangeViewModel
import app.quantity.QuantityValueViewModel
import java.util.concurrent.TimeUnit

/**
 * A recipe time in seconds, or a range of them, as words: hours then minutes, each with its
 * singular or plural template ("%d hour", "%d hours"); a range joins its ends with a dash. An
 * unknown or null format gives an empty string.
 */
fun formatRange(format: QuantityFormat?, hour: String, hours: String, minute: String, minutes: String): String {
    fun words(seconds: Double): String {
        val h = TimeUnit.SECONDS.toHours(seconds.toLong())
        val m = TimeUnit.SECONDS.toMinutes(seconds.toLong()) - TimeUnit.HOURS.toMinutes(h)
        return listOfNotNull(
            if (h != 0L) (if (h == 1L) hour else hours).format(h) else null,
            if (m != 0L || h == 0L) (if (m == 1L) minute else minutes).format(m) else null
        ).joinToString(" ")
    }
    return when (format) {
        is QuantityRangeViewModel -> "${words(format.from)} – ${words(format.to)}"
        is QuantityValueViewModel -> words(format.value)
        else -> ""
    }
}

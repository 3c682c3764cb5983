package app.format

import android.icu.text.CompactDecimalFormat
import java.util.Locale

/** Formats [count] in short compact notation, wrapped in parentheses. */
fun formatCount(count: Int): String {
    val nf = CompactDecimalFormat.getInstance(
            Locale.ROOT, CompactDecimalFormat.CompactStyle.SHORT)
    // Under 1000 the decimal digit is optional. From 1000 up one decimal always shows.
    val pattern = when {
        count < 1000 -> "#.#"
        else -> "0.0"
    }
    nf.applyPattern(pattern)
    return String.format("(%s)", nf.format(count))
}

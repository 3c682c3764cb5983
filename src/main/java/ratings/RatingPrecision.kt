package ratings

/**
 * Rounds a rating's progress (20 steps an icon, 2 steps a tenth) to what the icons can show: the
 * fraction digit [fractionDigit] of the rating leaves the last icon empty (0-2), half full (3-7)
 * or full (8-9).
 */
fun Int.applyPrecision(fractionDigit: Int): Int {
    val wholeIcons = this - fractionDigit * 2
    return wholeIcons + when (fractionDigit) {
        in 0..2 -> 0
        in 3..7 -> 10
        else -> 20
    }
}

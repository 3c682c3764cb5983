/*
 * Picks a cover layout from an image count.
 */
package app.collections2

enum class CoverLayout {
    NONE, SINGLE, COUPLE, TRIPLE;

    companion object {
        /**
         * Counts above three or below zero fall back to SINGLE.
         */
        fun forImageCount(size: Int): CoverLayout = when (size) {
            0 -> NONE
            1 -> SINGLE
            2 -> COUPLE
            3 -> TRIPLE
            else -> SINGLE
        }
    }
}

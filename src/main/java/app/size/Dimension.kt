/*
 * Models one side of a render size as either a positive pixel count or undefined; pixel values
 * compare and hash by their count.
 */
package app.size

sealed class Dimension {

    /**
     * A pixel dimension that is equal to [px] pixels.
     */
    class Pixels(val px: Int) : Dimension() {
        init {
            // A zero or negative count throws IllegalArgumentException at construction.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && this.px == other.px
        }

        override fun hashCode(): Int {
            return this.px
        }

        override fun toString(): String = this.px.toString()
    }

    /**
     * An undefined dimension.
     */
    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }

}

package app.size

/**
 * Represents the size of the destination that an request will be rendered to.
 *
 * @see SizeResolver
 */
class Size(
    val width: Dimension,
    val height: Dimension,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Combines both hashes with 31 so that sizes equal under equals share a hash.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"

    companion object {
        /**
         * Both dimensions are Undefined; isOriginal matches any equal Size, not only this
         * instance.
         */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

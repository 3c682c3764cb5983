/*
 * Resolves to the size given at construction, and two resolvers are equal when their sizes are
 * equal.
 */
package app.size

/** A [SizeResolver] that always returns [size]. */
class FixedSizeResolver(private val size: Size) : SizeResolver {

    override fun equals(other: Any?) =
        this === other || other is FixedSizeResolver && this.size == other.size

    override fun hashCode() = size.hashCode()

    override suspend fun size() = size

}

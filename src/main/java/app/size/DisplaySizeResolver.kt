/*
 * Resolves a square size from the device screen, and two resolvers are equal when they share the
 * context whose display metrics are read.
 */
package app.size

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.max

/** A [SizeResolver] that computes the size from the current device's screen dimensions. */
class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && this.context == other.context
    }

    override fun hashCode() = context.hashCode()

    override suspend fun size(): Size {
        val dm: DisplayMetrics = context.resources.displayMetrics
        // Uses the longer screen side for both axes, so a 1080x2400 screen yields 2400x2400.
        val px = Dimension.Pixels(max(dm.widthPixels, dm.heightPixels))
        return Size(px, px)
    }
}

package app.serving

import android.content.res.Resources

/**
 * Lays the serving sizes out on a grid of six spans: three to a row, and the last row's items
 * share its width (two items take three spans each, one item all six).
 */
object ServingSizeLayout {
    private const val SPANS = 6
    private const val PER_ROW = 3

    fun spanSize(position: Int, itemCount: Int?): Int {
        val count = itemCount ?: return SPANS / PER_ROW
        val lastRowStart = (count - 1) / PER_ROW * PER_ROW
        val inRow = if (position >= lastRowStart) count - lastRowStart else PER_ROW
        return SPANS / inRow
    }

    /** The item's width in pixels and the weight of its circle: a third of the screen, a full circle. */
    fun itemWidthAndWeight(position: Int, itemCount: Int): Pair<Float, Float> {
        val width = Resources.getSystem().displayMetrics.widthPixels.toFloat() * spanSize(position, itemCount) / SPANS
        return Pair(width, 1f)
    }
}

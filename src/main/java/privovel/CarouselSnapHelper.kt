package privovel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Snaps horizontally against the start padding, not the centre. A vertical layout never snaps.
 */
class CarouselSnapHelper : LinearSnapHelper() {

    // Only the horizontal distance is used.
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray = intArrayOf(
        distanceToCenter(layoutManager, targetView),
        0
    )

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? = findCenterView(layoutManager)

    // Returns the distance between the view's decorated start and the start padding.
    private fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): Int =
        OrientationHelper.createHorizontalHelper(layoutManager).run {
            // Measures from the decorated start, as findCenterView picks by decorated start. With
            // start padding 16 and decorated start 316, this returns 300.
            getDecoratedStart(targetView) - startAfterPadding
        }

    // Returns the child whose start is closest to the start padding; null for a vertical layout.
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager): View? {
        val childCount = layoutManager.childCount
        if (0 == childCount) return null

        // Requires a LinearLayoutManager; any other layout manager fails this cast.
        if (isVerticalLayout(layoutManager as LinearLayoutManager)) {
            return null
        }

        return OrientationHelper.createHorizontalHelper(layoutManager).run {
            val center = startAfterPadding
            // The first child always sets the minimum, and the strict comparison keeps the earlier
            // child on ties.
            var minDistance = Int.MAX_VALUE
            var resultView: View? = null
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val decoratedStart = getDecoratedStart(child)
                val distance = abs(decoratedStart - center)
                if (distance < minDistance) {
                    minDistance = distance
                    resultView = child
                }
            }
            resultView
        }
    }
}

private fun isVerticalLayout(layoutManager: LinearLayoutManager): Boolean = layoutManager.orientation == RecyclerView.VERTICAL

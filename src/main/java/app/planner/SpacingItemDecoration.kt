/*
 * Adds spacing around recipe rows and none around date headers. Grid layouts get spacing on every
 * side; other layouts get it only below each row.
 */
package app.planner

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import planner.MenuIds

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as rows being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        val layoutManager = parent.layoutManager
        // Requires an adapter to be attached, because the view type decides the spacing.
        val viewType = parent.adapter!!.getItemViewType(position)

        if (viewType == MenuIds.dateGroupItem) {
            outRect.setEmpty()
        } else {
            if (layoutManager is GridLayoutManager) {
                outRect.set(spacing, spacing, spacing, spacing)
            } else {
                outRect.set(0, 0, 0, spacing)
            }
        }
    }
}

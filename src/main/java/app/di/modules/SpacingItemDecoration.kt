/*
 * RecyclerView decoration that adds a fixed bottom gap below each item except the last, so spacing
 * appears only between items.
 */
package app.di.modules

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = getItemPosition(view, parent)
        val itemCount = parent.adapter!!.itemCount
        if (itemPosition == itemCount - 1) {
            // exclude bottom spacing on last item
            outRect.setEmpty()
        } else {
            // Example: with spacing 16 and three items, positions 0 and 1 get 16 px below,
            // position 2 none.
            outRect.bottom = spacing
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getItemPosition(view: View, parent: RecyclerView): Int =
        parent.getChildAdapterPosition(view)
}

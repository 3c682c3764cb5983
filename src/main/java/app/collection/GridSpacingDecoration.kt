/*
 * Spaces RecyclerView grid items: each cell gets half the item spacing on left and right, a top
 * gap only in the first row, and a bottom gap that is the plain spacing except in the last row. A
 * leading header, found from the view type at position 0, gets no offsets and shifts the row
 * arithmetic by one position. Dimensions are read from resources on every call, and the layout
 * manager must be a GridLayoutManager.
 */
package app.collection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collections2.GaltaRexViewType
import app.collections2.Dimens
import kotlin.math.ceil

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    private fun isLastRow(position: Int, recyclerView: RecyclerView, spanCount: Int): Boolean {
        //divide into rows and decide which ones are last row based on completely filled row number
        val size = (recyclerView.adapter!!.itemCount - (if (hasHeader(recyclerView)) 1 else 0))
        // With 7 items and spanCount 3, rows = ceil(7/3) = 3 and i = 6.0, so positions 6 and up
        // form the last row. With a header, the header is left out of the count and the comparison
        // is strict, because every position is shifted by one.
        val rows = ceil(size.toDouble() / spanCount.toDouble())
        val i = (rows - 1) * spanCount

        return if (hasHeader(recyclerView)) {
            position > i
        } else {
            position >= i
        }
    }

    private fun isFirstRow(position: Int, recyclerView: RecyclerView, spanCount: Int): Boolean {
        return if (hasHeader(recyclerView)) {
            // With a header, the first row of items sits at positions 1 to spanCount, hence <=.
            position <= spanCount
        } else {
            position < spanCount
        }
    }

    private fun hasHeader(recyclerView: RecyclerView): Boolean {
        // Only position 0's view type is checked against the two header types.
        return recyclerView.adapter!!.getItemViewType(0) == GaltaRexViewType.header
                || recyclerView.adapter!!.getItemViewType(0) == GaltaRexViewType.secondaryHeader
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val margin = parent.context.resources.getDimension(Dimens.itemSpacing).toInt()
        val topMargin =
            parent.context.resources.getDimension(Dimens.firstRowTopSpacing).toInt()
        val bottomMargin = parent.context.resources
            .getDimension(Dimens.lastRowBottomSpacing).toInt()
        if (position == 0 && hasHeader(parent)) {
            outRect.setEmpty()
            return
        }
        // Half on each side, so two neighbouring cells add up to one full margin between them.
        outRect.right = margin / 2
        outRect.left = margin / 2
        if (isFirstRow(position, parent, spanCount)) {
            outRect.top = topMargin
        }
        outRect.bottom = if (isLastRow(position, parent, spanCount)) {
            bottomMargin
        } else {
            margin
        }
    }

}

/*
 * Applies the spacing of SpacingItemDecoration to step rows and gives title rows no offsets at
 * all.
 */
package recipesteps

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attrs2.DimenIds
import app.attrs2.MenuIds
import app.di.modules.SpacingItemDecoration

class StepsItemDecoration(context: Context) :
    SpacingItemDecoration(context.resources.getDimension(DimenIds.dimenMarginSmall).toInt()) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Throws NullPointerException if no adapter is attached to the list.
        val adapter = parent.adapter!!
        val position = getItemPosition(view, parent)
        // Title rows get a zero rectangle, so titles sit flush against neighbouring items.
        if (adapter.getItemViewType(position) == MenuIds.viewTypeTitle) outRect.setEmpty()
        else super.getItemOffsets(outRect, view, parent, state)
    }
}

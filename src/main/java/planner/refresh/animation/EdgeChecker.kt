/*
 * Decides whether a horizontally scrolling RecyclerView, looked up by id inside a given view,
 * rests at its start ("top") or end ("bottom") edge. Each public check hands the found list to a
 * private test that handles only LinearLayoutManager and StaggeredGridLayoutManager and answers
 * false for any other layout manager. The start test also measures the first child's gap to the
 * padded edge, using readInsetLeft for the decoration inset.
 */
package planner.refresh.animation

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.logging.Logger
import planner.ViewIds

/**
 * Use this class to check if a RecyclerView is at top or bottom.
 */
internal object EdgeChecker {

    /**
     * Returns false when no RecyclerView with that id is found below view, since isListAtTop
     * answers false for null.
     */
    fun isAtTop(view: View): Boolean {
        val id = ViewIds.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(id)
        return isListAtTop(recyclerView)
    }

    fun isAtBottom(view: View): Boolean {
        val id = ViewIds.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(id)
        return isListAtBottom(recyclerView)
    }

    /**
     * A missing layout manager or an empty adapter counts as being at the start, so a header drag
     * can begin on an empty list.
     */
    private fun isListAtTop(view: RecyclerView?): Boolean {
        view?.let {
            val layoutManager = it.layoutManager ?: return true
            if (layoutManager.itemCount == 0) {
                return true
            }
            var leftOffset = 0
            if (it.childCount > 0) {
                val firstChildView = it.getChildAt(0)
                // a first child at least as wide as the list: ask the list
                // whether it can still scroll to the left
                if (firstChildView != null && firstChildView.measuredWidth >= it.measuredWidth) {
                    return !ViewCompat.canScrollHorizontally(it, -1)
                }
                val firstChild = it.getChildAt(0)
                val layoutParams = firstChild.layoutParams as RecyclerView.LayoutParams
                // Gap between the first child and the start padding once its margin and decoration
                // inset are removed; e.g. left 20, margin 8, inset 4, padding 8 gives 0, meaning
                // flush with the edge.
                leftOffset =
                    (
                        firstChild.left - layoutParams.marginStart - readInsetLeft(layoutParams) -
                            it.paddingStart
                    )
            }
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager
                // A result of 0 or -1 (no item fully visible) passes, but only together with a
                // zero offset.
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && leftOffset == 0
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val staggeredGridLayoutManager = layoutManager
                val firstPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)
                // Only the first span's position is checked.
                return firstPositions[0] < 1 && leftOffset == 0
            }
        }
        return false
    }

    /**
     * Unlike the start test, a null list, missing layout manager or empty adapter counts as not at
     * the end.
     */
    private fun isListAtBottom(view: RecyclerView?): Boolean {
        if (view == null) return false
        val layoutManager = view.layoutManager ?: return false
        if (layoutManager.itemCount == 0) {
            return false
        }
        // With no children the index is -1, for which getChildAt returns null, so the width test
        // is skipped.
        val lastChild = view.getChildAt(view.childCount - 1)
        if (lastChild != null && lastChild.measuredWidth >= view.measuredWidth) {
            // a last child at least as wide as the list: ask the list
            // whether it can still scroll to the right
            return !ViewCompat.canScrollHorizontally(view, 1)
        }
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            return linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.itemCount - 1
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // At the end when any span fully shows the last adapter position.
            return lastPositions.any { position -> position == layoutManager.itemCount - 1 }
        }
        return false
    }

    /**
     * Logs and falls back to 0 when the field can't be read or isn't a Rect, so the offset is then
     * computed without the inset.
     */
    private fun readInsetLeft(layoutParams: RecyclerView.LayoutParams): Int =
        try {
            // the decoration insets are read via reflection
            val field = RecyclerView.LayoutParams::class.java.getDeclaredField("mDecorInsets")
            field.isAccessible = true
            val insets = field.get(layoutParams) as Rect
            insets.left
        } catch (e: Exception) {
            Logger.d(e, "access insets failed")
            0
        }
}

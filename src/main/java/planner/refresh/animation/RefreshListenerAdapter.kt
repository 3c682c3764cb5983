/*
 * Gives every RefreshListener callback an empty body, so subclasses override only the header or
 * footer events they need; the two reset callbacks take no arguments, the other four receive the
 * layout and an offset.
 */
package planner.refresh.animation

import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout

/**
 * Empty base implementation of [RefreshListener] for [PlannerRefreshLayout].
 */
internal abstract class RefreshListenerAdapter : RefreshListener {
    override fun onHeaderMoved(refreshLayout: PlannerRefreshLayout, offset: Float) {
        // empty
    }

    override fun onHeaderReset() {
        // empty
    }

    override fun onHeaderStateChanged(refreshLayout: PlannerRefreshLayout, offset: Float) {
        // empty
    }

    override fun onFooterMoved(refreshLayout: PlannerRefreshLayout, offset: Float) {
        // empty
    }

    override fun onFooterReset() {
        // empty
    }

    override fun onFooterStateChanged(refreshLayout: PlannerRefreshLayout, offset: Float) {
        // empty
    }
}

package planner.refresh.animation

import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout

/** Events of a PlannerRefreshLayout: the header (previous week) and the footer (next week) being pulled, opened and reset. */
interface RefreshListener {
    fun onHeaderMoved(refreshLayout: PlannerRefreshLayout, offset: Float)

    fun onHeaderReset()

    fun onHeaderStateChanged(refreshLayout: PlannerRefreshLayout, offset: Float)

    /** The header was pulled open. */
    fun onHeaderRefresh(refreshLayout: PlannerRefreshLayout)

    fun onFooterMoved(refreshLayout: PlannerRefreshLayout, offset: Float)

    fun onFooterReset()

    fun onFooterStateChanged(refreshLayout: PlannerRefreshLayout, offset: Float)

    /** The footer was pulled open. */
    fun onFooterRefresh(refreshLayout: PlannerRefreshLayout)
}

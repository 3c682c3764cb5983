package planner2

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The week calendar of the planner: draws the days of a week and shows a loading state while a week loads. */
interface PlannerCalendarView : MvpView, LoadingView {

    /** animateItems is true when the days change by paging to a neighbour week. */
    fun render(viewModel: PlannerCalendarViewModel, animateItems: Boolean)

    fun setLoadingVisible(visible: Boolean)

    override fun setLoading(loading: Boolean) = setLoadingVisible(loading)
}

package app.planner

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The weekly planner's list screen: the week and today's recipes, the recommendations sheet and its loading states. */
interface ActionSheetDelegate : MvpView, LoadingView {

    fun render(viewModel: PlannerViewModel)

    fun showRecommendations(recommendationViewModelList: List<RecommendationViewModel>)

    fun setRefreshing(visible: Boolean)

    fun setProgressVisible(visible: Boolean)

    override fun setLoading(loading: Boolean) = setProgressVisible(loading)
}

package app.galtarex

import app.presenter.base.MvpView

/** The create and import screens of created recipes, as MideVioPresenter drives them. */
interface MideVioDetailView : MvpView {
    fun fillViewWithViewModel(viewModel: MideVioCreationViewModel)
    fun setLoadingVisible(isVisible: Boolean)
    fun hideKeyboard()
    fun setSubmitEnabled(enabled: Boolean)
}

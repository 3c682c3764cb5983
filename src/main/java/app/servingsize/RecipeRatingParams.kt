package app.servingsize

import app.api.ApiException
import app.presenter.base.MvpView

/** The serving-size error screen, as its presenter sees it. */
interface RecipeRatingParams : MvpView {
    fun showErrorView(visible: Boolean, type: ApiException.ErrorType)
}

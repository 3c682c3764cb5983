package presenters

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView

/** The presenter of the created-recipe edit error page: it only carries the screen's actions. */
class EditPresenter(params: MvpPresenterParams, view: MvpView) : BaseActionPresenter(params, view)

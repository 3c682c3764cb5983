/*
 * A presenter that adds nothing to BaseActionPresenter, passing its params and view to that
 * constructor.
 */
package app.collection

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView

class CollectionPresenter(view: MvpView, mvpPresenterParams: MvpPresenterParams) :
    BaseActionPresenter(
        mvpPresenterParams,
        view
    )

/*
 * Adds nothing to the base action presenter; it passes the view and params on, swapping them into
 * the base's argument order.
 */
package app.myrecipes.search

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView

class ViewPresenter(view: MvpView, mvpPresenterParams: MvpPresenterParams) : BaseActionPresenter(mvpPresenterParams, view)

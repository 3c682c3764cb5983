/*
 * Presenter for a ChangePasswordView that declares nothing beyond what BaseActionPresenter
 * provides.
 */
package passwordreset

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams

class ViewPresenter(view: ChangePasswordView, mvpPresenterParams: MvpPresenterParams) :
    BaseActionPresenter(mvpPresenterParams, view) {
}

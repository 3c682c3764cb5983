package app.presenter

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView

class PlayStorePresenter(view: MvpView, mvpPresenterParams: MvpPresenterParams) :
    BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Only dispatches the action; nothing in this presenter opens a store page itself.
     */
    fun openPlayStore() {
        executeAction("com.garrorio.evromex.ACTION_START_PLAY_STORE")
    }
}

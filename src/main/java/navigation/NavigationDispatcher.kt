package navigation

import app.presenter.base.BaseActionPresenter

/** Sends a profile menu destination through the screen's presenter, as an action on the bus. */
object NavigationDispatcher {
    fun dispatch(navigator: BaseActionPresenter, navigationAction: NavigationAction) {
        navigator.executeAction(navigationAction.action, navigationAction.parcelable, navigationAction.code)
    }
}

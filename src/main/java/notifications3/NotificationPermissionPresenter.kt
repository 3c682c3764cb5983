/*
 * Presenter that fires the push token sync action through the base presenter's executeAction when
 * the dialog requests it.
 */
package notifications3

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams

class NotificationPermissionPresenter(
  view: NotificationPermissionView,
  mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

  fun triggerPushTokenSync() {
    executeAction("com.garrorio.evromex.ACTION_TRIGGER_PUSH_TOKEN_SYNC")
  }
}

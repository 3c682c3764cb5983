package app.presenter.base

import android.os.Parcelable

/** Closes the open action sheet and runs the deep link's action through the screen's presenter. */
fun MvpActivity.showActionSheetDeepLink(presenter: BaseActionPresenter, actionId: String, detailInfo: Parcelable) {
    dismissActionSheet()
    presenter.executeAction(actionId, detailInfo)
}

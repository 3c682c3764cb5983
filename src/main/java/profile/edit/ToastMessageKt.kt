package profile.edit

import app.presenter.base.MvpView

/**
 * Extension function to show toast messages on the view.
 * Delegates to the appropriate view method based on the toast message type.
 *
 * @param toastMessage The ToastMessage to display.
 */
fun MvpView.showToast(toastMessage: ToastMessage) {
    // Only ResToastMessage is handled; its resource id and format args pass to showMessage
    // unchanged.
    when (toastMessage) {
        is ToastMessage.ResToastMessage -> {
            showMessage(
                toastMessage.stringRes.resId,
                toastMessage.stringRes.formatArgs
            )
        }
    }
}

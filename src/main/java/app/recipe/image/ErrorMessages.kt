/*
 * Picks the error dialog for a failed save: a ProfileSaveException gets the profile-save message,
 * and any other throwable gets the generic one.
 */
package app.recipe.image

import app.galtarex.ErrorMessageIds
import app.presenter.base.MvpView
import app.upload.ProfileSaveException

internal fun MvpView.showError(throwable: Throwable) {
    showErrorDialog(
        if (throwable is ProfileSaveException) {
            ErrorMessageIds.PROFILE_SAVE_ERROR
        } else {
            ErrorMessageIds.GENERIC_ERROR
        }
    )
}

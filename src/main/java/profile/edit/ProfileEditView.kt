package profile.edit

import app.photo.ImagePickerView
import app.presenter.base.MvpView

/** The profile edit screen, as its presenter drives it. */
interface ProfileEditView : MvpView, ImagePickerView {
    fun finish()
}

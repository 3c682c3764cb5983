package app.pictureedit

import android.graphics.Bitmap
import android.net.Uri
import app.presenter.base.MvpView

/** The picture editor: shows the picture, and returns the cropped one. */
interface EditPictureView : MvpView {
    fun showBitmap(bitmap: Bitmap)
    fun setLoading(isEnable: Boolean)
    fun setPhotoEnabled(isEnable: Boolean)
    fun setRotateEnabled(isEnable: Boolean)
    fun finishWithImage(imageUri: Uri)
    fun finish()
    fun setControlsEnabled(isEnable: Boolean)
    fun setActionsEnabled(isEnable: Boolean)

    /** The cropped picture is saved: the screen returns it. */
    fun showPicture(imageUri: Uri)
}

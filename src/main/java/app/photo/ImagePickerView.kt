package app.photo

import android.net.Uri
import app.pictureedit.PictureEditDetailInfo

/** The screen CameraPhotoPresenter drives. */
interface ImagePickerView {
    fun showTemporaryPhotoUri(photoUriString: String)
    fun returnPicture(pictureEditInfo: PictureEditDetailInfo)
    fun openCameraApp()
    fun showPhoto(imageUri: Uri)
    fun showBrowseFilesDenied()
}

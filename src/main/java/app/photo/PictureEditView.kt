package app.photo

import android.net.Uri
import app.pictureedit.PictureEditDetailInfo

/**
 * A screen that starts the camera, the photo picker or the picture editor. As CameraPhotoPresenter's
 * view: the camera writes into the temporary file, a picked or taken picture goes to the editor, and
 * browsing files opens the photo picker.
 */
interface PictureEditView : ImagePickerView {
    fun takePhotoFromCamera(photoUriString: String)
    fun pickFromGallery()
    fun dismissPhotoPicker()
    fun editPicture(pictureEditInfo: PictureEditDetailInfo)

    override fun showTemporaryPhotoUri(photoUriString: String) = takePhotoFromCamera(photoUriString)
    override fun returnPicture(pictureEditInfo: PictureEditDetailInfo) = editPicture(pictureEditInfo)
    override fun openCameraApp() = dismissPhotoPicker()

    /** The edited picture is already saved with the recipe; the screen shows it when it reloads. */
    override fun showPhoto(imageUri: Uri) = Unit
    override fun showBrowseFilesDenied() = pickFromGallery()
}

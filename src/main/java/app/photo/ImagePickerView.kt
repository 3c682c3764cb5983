package app.photo

import android.net.Uri
import app.pictureedit.PictureEditDetailInfo

/** The screen side of picking a picture: it opens the pickers and shows the result. */
interface ImagePickerView {
    fun showPhoto(imageUri: Uri)

    fun returnPicture(pictureEditInfo: PictureEditDetailInfo)

    /** The camera should write its picture to [photoUriString]. */
    fun showTemporaryPhotoUri(photoUriString: String)

    fun openCameraApp()

    fun showBrowseFilesDenied()
}

package app.photo

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

/** What a screen that takes a picture (camera, photo picker, files) asks of its picker. */
interface ImagePickerActions {
    fun takePhoto()
    fun pickFromLibrary()
    fun browseFiles()

    /** The camera has written (or failed to write) the photo into the temporary file. */
    fun onPictureSaved(showImage: Boolean, editMode: Boolean, createdRecipeInfo: Parcelable?)

    /** A picture was picked; it is handed to the picture editor. */
    fun onImageSelected(imageUri: Uri, showImage: Boolean, createdRecipeInfo: Parcelable?)

    /** The picture editor returned the cropped picture. */
    fun onPhotoTaken(imageUri: Uri)
    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    fun saveState(outState: Bundle)
    fun restoreState(savedInstanceState: Bundle)
}

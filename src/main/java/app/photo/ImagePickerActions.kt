package app.photo

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

/** The steps of picking a picture (camera, photo library, files) that a screen hands to its picker. */
interface ImagePickerActions {
    /** A picture came back from the picture editor. */
    fun onImageCaptured(imageUri: Uri)

    /** The camera finished writing the temporary file, or failed to. */
    fun onPhotoTaken(success: Boolean, useRoundEditMask: Boolean, additionalInformation: Parcelable?)

    fun saveState(outState: Bundle)

    fun restoreState(savedInstanceState: Bundle)

    /** Hands a picked picture on to the picture editor. */
    fun deliverImage(imageUri: Uri, useRoundEditMask: Boolean, additionalInformation: Parcelable?)

    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onBrowseFilesRequested()

    fun requestTemporaryFile()

    fun releaseResources()
}

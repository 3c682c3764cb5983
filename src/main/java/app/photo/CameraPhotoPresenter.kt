/*
 * Handles taking a photo with the camera. requestTemporaryFile loads a URI string on the io
 * scheduler, keeps it and hands it to the view. onPhotoTaken and onImageCaptured later use that
 * stored URI and clear it. saveState and restoreState carry it through a Bundle. Every Rx
 * subscription is added to the activity presenter's disposables.
 */
package app.photo

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.bitmap2.HomeLinksLoader
import app.bitmap2.UriRemover
import app.logging.Logger
import app.pictureedit.PictureEditDetailInfo
import app.presenter.base.MvpActivity
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import io.reactivex.rxjava3.kotlin.subscribeBy

class CameraPhotoPresenter(
        private val createTemporaryFileUseCase: HomeLinksLoader,
        private val deleteTemporaryFileUseCase: UriRemover,
        private val view: ImagePickerView,
        private val activity: MvpActivity
) : ImagePickerActions {

    /**
     * Set only by requestTemporaryFile and cleared by both capture callbacks, so each temporary
     * file is used once.
     */
    private var temporaryCameraPhotoUri: String? = null
    private val photoPermissionHandler = PhotoPermissionHandler(view, activity)

    override fun onImageCaptured(imageUri: Uri) {
        // Null when no temporary file was requested, so no delete is attempted and the photo is
        // shown at once.
        val temporaryFileUri = temporaryCameraPhotoUri?.let { Uri.parse(it) }

        handleCapturedPhoto(temporaryFileUri, imageUri)
        temporaryCameraPhotoUri = null
    }

    // Deletes the temporary camera file, if there is one, before the photo is shown.
    private fun handleCapturedPhoto(temporaryFileUri: Uri?, imageUri: Uri) {
        if (temporaryFileUri != null) {
            // subscribeBy takes onError first, then onComplete, so showPhoto runs only after the
            // delete completes; if it fails, the error is only logged.
            val disposable = deleteTemporaryFileUseCase.remove(temporaryFileUri.toString())
                            .ioMainCompletable().subscribeBy(
                    { Logger.error(it, "delete temporary file failed") },
                    { view.showPhoto(imageUri) }
            )

            activity.presenter.disposables.add(disposable)
        } else {
            view.showPhoto(imageUri)
        }
    }

    override fun onPhotoTaken(success: Boolean, useRoundEditMask: Boolean, additionalInformation: Parcelable?) {
        // The URI is copied and cleared before success is checked, so a failed capture also drops
        // the stored URI.
        val photoUri = temporaryCameraPhotoUri
        temporaryCameraPhotoUri = null
        if (success) {
            // isNullOrBlank covers both a missing request and an empty string restored from the
            // Bundle.
            if (!photoUri.isNullOrBlank()) {
                deliverImage(Uri.parse(photoUri), useRoundEditMask, additionalInformation)
            } else {
                Logger.warn("Photo taken was passed as successful, but the temporaryCameraPhotoUri was not set")
            }
        }
    }

    override fun saveState(outState: Bundle) {
        // Null is stored as is, and getString then returns null on restore.
        outState.putString(TEMPORARY_CAMERA_PHOTO_URI, temporaryCameraPhotoUri)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        temporaryCameraPhotoUri = savedInstanceState.getString(TEMPORARY_CAMERA_PHOTO_URI)
    }

    override fun deliverImage(imageUri: Uri, useRoundEditMask: Boolean, additionalInformation: Parcelable?) {
        view.returnPicture(PictureEditDetailInfo(imageUri.toString(), useRoundEditMask, additionalInformation))
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        photoPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults, { openCamera() })
    }

    override fun onBrowseFilesRequested() {
        // The handler calls the given action right away, so this opens the camera app.
        photoPermissionHandler.handleBrowseFiles({ openCamera() })
    }

    override fun requestTemporaryFile() {
        // On success the string is stored before the view gets it, so a later onPhotoTaken can
        // find it.
        val disposable = createTemporaryFileUseCase.load()
                        .ioMainSingle().subscribeBy(
                { Logger.error(it, "failed to create temporary file") },
                { imageUriString ->
                    temporaryCameraPhotoUri = imageUriString
                    view.showTemporaryPhotoUri(imageUriString)
                }
        )

        activity.presenter.disposables.add(disposable)
    }

    override fun releaseResources() {
        photoPermissionHandler.onBrowseFilesDenied()
    }

    private fun openCamera() {
        view.openCameraApp()
    }

    companion object {
        private const val TEMPORARY_CAMERA_PHOTO_URI = "temporary camera photo uri"
    }
}

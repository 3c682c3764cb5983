/*
 * Forwards each ImagePickerActions call unchanged to the implementation passed to the constructor.
 * A web view presenter can therefore stand in as the picker actions target while capture,
 * permission, saved-state and delivery logic lives in that implementation. Subclasses supply the
 * rest of the presenter. Overriding any of these methods in a subclass bypasses the delegate for
 * that call.
 */
package picture.edit

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.photo.ImagePickerActions
import app.presenter.base.MvpPresenterParams
import webview.PresenterParams
import webview.WebViewPresenter

/**
 * Abstract, so concrete presenters extend it: both presenter params go to WebViewPresenter, and
 * the picker implementation is kept here.
 */
abstract class ImageUploadDelegate(
    private val onImageUploadActionImpl: ImagePickerActions,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) :
    WebViewPresenter(params, mvpPresenterParams),
    ImagePickerActions {

    override fun onPhotoTaken(showImage: Boolean, editMode: Boolean, createdRecipeInfo: Parcelable?) {
        onImageUploadActionImpl.onPhotoTaken(showImage, editMode, createdRecipeInfo)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        onImageUploadActionImpl.restoreState(savedInstanceState)
    }

    override fun requestTemporaryFile() {
        onImageUploadActionImpl.requestTemporaryFile()
    }

    override fun releaseResources() {
        onImageUploadActionImpl.releaseResources()
    }

    override fun onImageCaptured(imageUri: Uri) {
        onImageUploadActionImpl.onImageCaptured(imageUri)
    }

    override fun saveState(outState: Bundle) {
        onImageUploadActionImpl.saveState(outState)
    }

    override fun deliverImage(imageUri: Uri, showImage: Boolean, createdRecipeInfo: Parcelable?) {
        onImageUploadActionImpl.deliverImage(imageUri, showImage, createdRecipeInfo)
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onImageUploadActionImpl.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBrowseFilesRequested() {
        onImageUploadActionImpl.onBrowseFilesRequested()
    }
}

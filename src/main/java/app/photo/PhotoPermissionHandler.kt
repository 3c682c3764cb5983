/*
 * Gives the browse-files action back to the caller. handleBrowseFiles runs it at once, and
 * onBrowseFilesDenied tells the view that access was denied.
 */
package app.photo

import app.presenter.base.MvpActivity

class PhotoPermissionHandler(
    private val view: ImagePickerView,
    private val activity: MvpActivity,
) {

    fun handleBrowseFiles(handleBrowseFilesAction: () -> Unit) {
        handleBrowseFilesAction()
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        handleBrowseFilesAction: () -> Unit,
    ) {
    }

    fun onBrowseFilesDenied() {
        view.showBrowseFilesDenied()
    }
}

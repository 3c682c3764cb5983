/*
 * Hosts a web view in which loading a URL that matches a resource pattern opens an action sheet of
 * photo sources, and each choice becomes one presenter call. The view methods takePhotoFromCamera,
 * pickFromGallery, editPicture and dismissPhotoPicker start the matching activity or picker. Each
 * result goes back to the presenter, together with a CreatedRecipeAdditionalInformation built from
 * the intent's action data id and the showImageConfirmation flag. That flag survives recreation
 * through the saved-state bundle.
 */
package picture.edit

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import app.di.modules.getActionDataId
import app.menu.MenuItem2
import app.photo.MediaPickerLauncher
import app.photo.PhotoSource
import app.photo.removeBrowseFilesOption
import app.photo.PictureEditView
import app.pictureedit.PictureEditDetailInfo
import app.recipe.image.CreatedRecipeAdditionalInformation
import app.rx.getIntentArgument
import app.rx.launchWithOptionSafely
import com.evromex.android.galtarex.presentation.edit.picture.MideVioPictureEditActivity
import com.evromex.android.foundation.presentation.webview.BaseWebViewFragment
import v8.MediaPickerContract
import app.presenter.base.MvpView
import app.logging.Logger
import androidx.viewbinding.ViewBinding

abstract class PictureEditFragment<T : ViewBinding> : BaseWebViewFragment<T>(), MvpView, PictureEditView {

    private companion object {
        private const val SHOW_IMAGE_CONFIRMATION_KEY = "show image confirmation key"
    }

    /**
     * Set from validateMatches each time the URL handler fires and attached to every delivered
     * image; false until the first match or a restore.
     */
    private var showImageConfirmation = false
    abstract override val presenter: ImageUploadDelegate
    /**
     * Created in onCreate, so isPhotoPickerAvailable and dismissPhotoPicker must not run before
     * that.
     */
    private lateinit var photoPicker: MediaPickerLauncher

    abstract fun validateMatches(matchResult: List<String>): Boolean

    @get:StringRes abstract val matchPatternResId: Int

    open fun isPhotoPickerAvailable() = photoPicker.isAvailable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPhotoPicker()
    }

    private fun initPhotoPicker() {
        photoPicker = MediaPickerLauncher(requireActivity()).apply {
            registerPicker { imageUri ->
                presenter.deliverImage(imageUri, false, getImageUriFromIntent()?.let {
                    CreatedRecipeAdditionalInformation(it, showImageConfirmation)
                })
            }
        }
    }

    open fun onActionItemsReady(actionItems : ArrayList<MenuItem2>) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resource string is compiled as a regex, and on each matching URL the match list
        // decides showImageConfirmation and a fresh action list is built.
        webView?.registerUrlHandler(getString(matchPatternResId).toRegex(), { _, matchResult ->
            showImageConfirmation = validateMatches(matchResult)
            presenter.run {
                ArrayList<MenuItem2>().apply {
                    // One item per PhotoSource value; the browse-files item is dropped when no
                    // picker is available, before subclasses see the list in onActionItemsReady.
                    PhotoSource.values().forEach { option ->
                        add(MenuItem2(option))
                    }
                }.let {
                    /**
                     * Removes the browse-files option if the photo picker isn't available
                     */
                    it.removeBrowseFilesOption(
                        shouldRemoveBrowse = !isPhotoPickerAvailable()
                    )
                }.also {
                    onActionItemsReady(it)
                    showDefaultActionSheet(actionItemList = it, onActionItemClick = { item, _ ->
                        onActionItemSelected(item)
                    })
                }
            }
        })

        // Only on recreation: presenter state is restored first, then the flag, which the next
        // image result reads.
        savedInstanceState?.let {
            presenter.restoreState(it)
            showImageConfirmation = it.getBoolean(SHOW_IMAGE_CONFIRMATION_KEY)
        }
    }

    override fun dismissPhotoPicker() {
        photoPicker.launchPicker()
    }

    /**
     * The action data id of the intent argument, or null without an argument, in which case
     * callers pass null instead of the extra info.
     */
    protected fun getImageUriFromIntent() : String? = getIntentArgument()?.run {
        getActionDataId()
    }

    /**
     * The base maps each source to a single presenter call; subclasses may override to handle a
     * choice differently.
     */
    open fun onActionItemSelected(item: MenuItem2) {
        when (item.option) {
            PhotoSource.TAKE_PHOTO -> presenter.requestTemporaryFile()
            PhotoSource.BROWSE_FILES -> presenter.onBrowseFilesRequested()
            PhotoSource.PHOTO_LIBRARY -> presenter.releaseResources()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        presenter.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
        // Stored under the same key that onViewCreated reads back.
        outState.putBoolean(SHOW_IMAGE_CONFIRMATION_KEY, showImageConfirmation)
    }

    /**
     * Launchers are registered in property initializers, during construction, since AndroidX
     * requires registration before the fragment starts.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        Logger.log("TakePicture contract: Image was saved: $result")
        // The contract's success flag becomes showImage, so a cancelled or failed capture reports
        // false.
        presenter.onPhotoTaken(result, false, getImageUriFromIntent()?.let {
            CreatedRecipeAdditionalInformation(it, showImageConfirmation)
        })
    }

    override fun takePhotoFromCamera(photoUriString: String) {
        takePictureLauncher.launchWithOptionSafely(Uri.parse(photoUriString), this)
    }

    private val pickImageLauncher = registerForActivityResult(MediaPickerContract()) { uri ->
        Logger.log("PickImage contract: Image URI was $uri")
        // A null URI, as when the user leaves without choosing, is ignored and nothing reaches the
        // presenter.
        uri?.let {
            presenter.deliverImage(it, false, getImageUriFromIntent()?.let {
                CreatedRecipeAdditionalInformation(it, showImageConfirmation)
            })
        }
    }

    override fun pickFromGallery() {
        pickImageLauncher.launchWithOptionSafely(MediaPickerContract.ImageSource.Documents, this)
    }

    private val editPictureLauncher = registerForActivityResult(MideVioPictureEditActivity.PictureEditContract()) { resultUri ->
        Logger.log("MideVioPictureEdit contract: Image URI was $resultUri")
        // Only a non-null edited image is handed on, through onImageCaptured.
        resultUri?.let {
            presenter.onImageCaptured(it)
        }
    }

    override fun editPicture(pictureEditInfo: PictureEditDetailInfo) {
        // The edit result comes back through editPictureLauncher above.
        editPictureLauncher.launchWithOptionSafely(pictureEditInfo, this)
    }
}

/*
 * Runs the profile edit screen and connects its buttons and the photo menu to a
 * ProfileEditPresenter obtained from Koin. A photo change starts with a menu option handed to the
 * presenter, which calls back view methods such as showTemporaryPhotoUri, openCameraApp or
 * returnPicture; these launch activity-result contracts whose results go back through
 * deliverImage, onPhotoTaken or onImageCaptured. The photoUri field mirrors the current image so
 * the menu can offer deletion, and it is saved with the name across recreation. onCreate must
 * initialise the photo picker before anything reads photoPicker.
 */
package com.evromex.android.profile.presentation.editprofile

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import app.logging.Logger
import v8.MediaPickerContract
import app.menu.MenuItem2
import app.photo.MediaPickerLauncher
import app.photo.PhotoSource
import app.photo.removeBrowseFilesOption
import app.pictureedit.PictureEditDetailInfo
import app.presenter.base.MvpActivity
import app.rx.hideKeyboard
import app.rx.launchSafely
import app.rx.launchWithOptionSafely as launchWithOptionsSafely
import com.evromex.android.foundation.presentation.editpicture.PictureEditActivity
import com.evromex.android.profile.presentation.avatar.ChooseAvatarActivity
import com.evromex.android.profile.presentation.mainprofile.common.ProfileEditIntentData
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import profile.edit.ChooseAvatarAction
import profile.edit.DeletePhotoAction
import profile.edit.ProfileEditPresenter
import profile.edit.ProfileEditView
import profile.edit.profileEditScreen
import theme.setActivityContentWithTheme

class ProfileEditActivity : MvpActivity(), ProfileEditView {

    private companion object {
        const val ACTION_PROFILE_EDIT_DATA = "action data"
        const val PHOTO_URI = "photo uri"
        const val PROFILE_NAME = "user name"
    }

    /**
     * Resolved once, on first access, from Koin with the parameters this, this and null; the
     * presenter property below returns this same instance.
     */
    private val viewModel: ProfileEditPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ProfileEditPresenter> { parametersOf(this, this, null) }
    }

    /**
     * Yields null when the extra is absent or holds a Parcelable of another type, because of the
     * safe cast.
     */
    private val intentData: ProfileEditIntentData? by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<Parcelable>(ACTION_PROFILE_EDIT_DATA) as? ProfileEditIntentData
    }

    /**
     * Assigned only in initPhotoPicker, so canTakePhoto or showBrowseFilesDenied called before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var photoPicker: MediaPickerLauncher
    /**
     * An empty or blank value means no photo, which hides the delete option in showPhotoMenu.
     */
    private var photoUri: String = ""

    // region === PHOTO PICKER RELATED ======

    private val chooseAvatarLauncher = registerForActivityResult(
        contract = ChooseAvatarActivity.ChooseAvatarContract()
    ) { avatarUri ->
        Logger.info("ChooseAvatar contract: avatarUri was $avatarUri")
        // A null result leaves the current photo unchanged.
        if (avatarUri != null) {
            showPhoto(avatarUri)
        }
    }

    private fun initPhotoPicker() {
        photoPicker = MediaPickerLauncher(this).also {
            it.registerPicker { image ->
                presenter.deliverImage(image, true, null)
            }
        }
    }

    override fun showBrowseFilesDenied() {
        photoPicker.launchPicker()
    }

    /**
     * Handles an option selected from the photo menu.
     */
    private fun onMenuOption(menuItem: MenuItem2) {
        // Every option except avatar choice and deletion is handed to the presenter, which answers
        // through the view callbacks below.
        when (menuItem.option) {
            PhotoSource.TAKE_PHOTO -> presenter.requestTemporaryFile()
            PhotoSource.PHOTO_LIBRARY -> presenter.releaseResources()
            PhotoSource.BROWSE_FILES -> presenter.onBrowseFilesRequested()
            DeletePhotoAction.DELETE_PHOTO -> {
                // Cleared locally before the presenter update so that the next menu no longer
                // offers deletion.
                photoUri = ""
                presenter.updateProfileImage(Uri.EMPTY)
            }
            ChooseAvatarAction.CHOOSE_AVATAR -> chooseAvatarLauncher.launchSafely(this)
            else -> Logger.error("Invalid menu option ${menuItem.option}")
        }
    }

    private fun onTakePhotoRequested() {
        // The keyboard is hidden before saving.
        hideKeyboard()

        presenter.saveProfile()
    }

    /**
     * Launchers are registered as property initialisers because the Activity Result API requires
     * registration before the activity is started.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccessful ->
            Logger.info("TakePicture contract: Image was saved: $isSuccessful")
            // The success flag is forwarded even when false, leaving that case to the presenter.
            presenter.onPhotoTaken(isSuccessful, true, null)
        }

    private val pickImageLauncher =
        registerForActivityResult(MediaPickerContract()) { imageUri ->
            Logger.info("PickImage contract: Image URI was $imageUri")
            if (imageUri != null) {
                presenter.deliverImage(imageUri, true, null)
            }
        }

    private val pictureEditLauncher =
        registerForActivityResult(PictureEditActivity.EditPictureContract()) { imageUri ->
            Logger.info("PictureEdit contract: Image URI was $imageUri")
            if (imageUri != null) {
                presenter.onImageCaptured(imageUri)
            }
        }

    override fun returnPicture(pictureEditInfo: PictureEditDetailInfo) {
        pictureEditLauncher.launchWithOptionsSafely(pictureEditInfo, this)
    }

    override fun openCameraApp() {
        pickImageLauncher.launchWithOptionsSafely(MediaPickerContract.ImageSource.Documents, this)
    }

    override fun showTemporaryPhotoUri(photoUriString: String) {
        // The presenter supplies the target as a string, which TakePicture needs as a Uri to write
        // the photo to.
        takePictureLauncher.launchWithOptionsSafely(Uri.parse(photoUriString), this)
    }

    // region === UI ======

    private fun showPhotoMenu() {
        hideKeyboard()
        val menuItems = arrayListOf<MenuItem2>()
        // A null intentData counts as uploads disabled, so only the avatar option (and deletion,
        // if a photo exists) is shown.
        if (intentData?.imageUploadEnabled == true) {
            menuItems.addAll(ArrayList(PhotoSource.values()
                .map { MenuItem2(it) }).removeBrowseFilesOption(canTakePhoto()))
        }
        menuItems.add(MenuItem2(ChooseAvatarAction.CHOOSE_AVATAR))
        if (photoUri.isNotBlank()) {
            menuItems.add(MenuItem2(DeletePhotoAction.DELETE_PHOTO))
        }
        showDefaultActionSheet(
            actionItemList = menuItems,
            onActionItemClick = { item, _ -> onMenuOption(item) },
            dismissOnAction = true
        )
    }

    // endregion

    // region === UTIL ======

    fun canTakePhoto(): Boolean = photoPicker.isAvailable()

    // endregion

    // region === LIFECYCLE ======

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPhotoPicker()
        // Intent data reaches the presenter before the screen is composed and before restoreState.
        intentData?.let { presenter.applyIntentData(it) }

        setActivityContentWithTheme {
            profileEditScreen(
                onCloseClicked = this::finish,
                onSaveClicked = { onTakePhotoRequested() },
                onEditClicked = { showPhotoMenu() },
                profileEditPresenter = presenter
            )
        }
        // Runs after the content is set, so the restored image and name go into the already
        // created screen.
        restoreState(savedInstanceState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Because getString with a default returns "" for a missing key, intentData is consulted
        // only when there is no saved bundle, e.g. on a fresh launch.
        photoUri = savedInstanceState?.getString(PHOTO_URI, "")
            ?: intentData?.profileImage
            ?: ""
        // Without a default, a missing key yields null here, so the intent's name is used as a
        // fallback even after recreation.
        val userName = savedInstanceState?.getString(PROFILE_NAME)
            ?: intentData?.profileName
            ?: ""
        // An empty photoUri is parsed too, so the presenter always receives an image update.
        presenter.updateProfileImage(Uri.parse(photoUri))
        presenter.updateProfileName(userName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PHOTO_URI, photoUri)
        // Read from the presenter so edits made on the screen survive recreation.
        outState.putString(PROFILE_NAME, presenter.profileName.value)
        presenter.saveState(outState)
    }

    /**
     * This callback is invoked when a permission request completes.
     */
    override fun onRequestPermissionsResult(
        requestCode:
        Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so the presenter can continue the flow that requested
        // them.
        presenter.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    // endregion

    // region === MVP ======

    override val presenter: ProfileEditPresenter
        get() = viewModel

    override fun showPhoto(profileUri: Uri) {
        // Keeps the local photoUri in step with the presenter, used both by the avatar result and
        // by presenter callbacks.
        photoUri = profileUri.toString()
        presenter.updateProfileImage(profileUri)
    }

    // endregion

}

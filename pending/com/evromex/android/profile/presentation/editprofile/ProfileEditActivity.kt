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
import photo.removeBrowseFilesOption
import app.pictureedit.PictureEditDetailInfo
import app.presenter.base.MvpActivity
import util.hideKeyboard
import util.launchSafely
import util.launchWithOptionsSafely
import com.evromex.android.foundation.presentation.editpicture.PictureEditActivity
import com.evromex.android.profile.presentation.avatar.ChooseAvatarActivity
import com.evromex.android.profile.presentation.mainprofile.common.ProfileEditIntentData
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import profile.edit.ChooseAvatarAction
import profile.edit.DeletePhotoAction
import profile.edit.ProfileEditPresenter
import profileedit.ProfileEditView
import profileedit.profileEditScreen
import theme.setActivityContentWithTheme

class ProfileEditActivity : MvpActivity(), ProfileEditView {

    private companion object {
        const val ACTION_PROFILE_EDIT_DATA = "action data"
        const val PHOTO_URI = "photo uri"
        const val PROFILE_NAME = "user name"
    }

    private val viewModel: ProfileEditPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ProfileEditPresenter> { parametersOf(this, this, null) }
    }

    /**
     * Lazy because the intent is not attached while property initializers run. The result is null
     * when the extra is missing or of another type.
     */
    private val intentData: ProfileEditIntentData? by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<Parcelable>(ACTION_PROFILE_EDIT_DATA) as? ProfileEditIntentData
    }

    private lateinit var photoPicker: MediaPickerLauncher
    private var photoUri: String = ""

    // region === PHOTO PICKER RELATED ======

    private val chooseAvatarLauncher = registerForActivityResult(
        contract = ChooseAvatarActivity.ChooseAvatarContract()
    ) { avatarUri ->
        Logger.info("ChooseAvatar contract: avatarUri was $avatarUri")
        // A null result leaves the current photo unchanged.
        if (avatarUri != null) {
            setProfileUri(avatarUri)
        }
    }

    private fun initPhotoPicker() {
        photoPicker = MediaPickerLauncher(this).also {
            it.registerPicker { image ->
                presenter.onImageResult(image, true, null)
            }
        }
    }

    override fun launchPhotoPicker() {
        photoPicker.launchPicker()
    }

    /**
     * Handles an option selected from the photo menu.
     */
    private fun onMenuOption(menuItem: MenuItem2) {
        when (menuItem.option) {
            PhotoSource.TAKE_PHOTO -> presenter.onPause()
            PhotoSource.PHOTO_LIBRARY -> presenter.onResume()
            PhotoSource.BROWSE_FILES -> presenter.onImagePickerDismissed()
            DeletePhotoAction.DELETE_PHOTO -> {
                // Clearing photoUri hides the delete option next time and stores an empty URI on
                // save.
                photoUri = ""
                presenter.updateProfileImage(Uri.EMPTY)
            }
            ChooseAvatarAction.CHOOSE_AVATAR -> chooseAvatarLauncher.launchSafely(this)
            else -> Logger.error("Invalid menu option ${menuItem.option}")
        }
    }

    private fun onTakePhotoRequested() {
        hideKeyboard()

        presenter.saveProfile()
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccessful ->
            Logger.info("TakePicture contract: Image was saved: $isSuccessful")
            // Called on both success and failure; the presenter receives the flag.
            presenter.onTakePictureSaved(
                isSavedSuccessfully = isSuccessful,
                shouldOptimizeImage = true
            )
        }

    private val pickImageLauncher =
        registerForActivityResult(MediaPickerContract()) { imageUri ->
            Logger.info("PickImage contract: Image URI was $imageUri")
            if (imageUri != null) {
                presenter.onImageResult(imageUri, true, null)
            }
        }

    private val pictureEditLauncher =
        registerForActivityResult(PictureEditActivity.EditPictureContract()) { imageUri ->
            Logger.info("PictureEdit contract: Image URI was $imageUri")
            if (imageUri != null) {
                presenter.onImageSelected(imageUri)
            }
        }

    override fun onEditPicture(pictureEditInfo: PictureEditDetailInfo) {
        pictureEditLauncher.launchWithOptionsSafely(pictureEditInfo, this)
    }

    override fun onUseDefaultPhoto() {
        pickImageLauncher.launchWithOptionsSafely(MediaPickerContract.MediaType.ImageSourceDocuments, this)
    }

    /**
     * The parsed URI is the output location the camera writes the image to.
     */
    override fun onPhotoUriSelected(photoUriString: String) {
        takePictureLauncher.launchWithOptionsSafely(Uri.parse(photoUriString), this)
    }

    // region === UI ======

    private fun showPhotoMenu() {
        hideKeyboard()
        val menuItems = arrayListOf<MenuItem2>()
        // Photo source options appear only when the intent data explicitly enables image upload;
        // missing intent data hides them.
        if (intentData?.imageUploadEnabled == true) {
            menuItems.addAll(removeBrowseFilesOption(PhotoSource.values()
                .map { MenuItem2(it) }, canTakePhoto()))
        }
        menuItems.add(MenuItem2(ChooseAvatarAction.CHOOSE_AVATAR))
        // The delete option is offered only while a photo URI is held; the avatar option is always
        // offered.
        if (photoUri.isNotBlank()) {
            menuItems.add(MenuItem2(DeletePhotoAction.DELETE_PHOTO))
        }
        showMenu(
            menuItems = menuItems,
            menuItemListener = { _, item, _ -> onMenuOption(item) },
            dismissOnSelect = true
        )
    }

    // endregion

    // region === UTIL ======

    fun canTakePhoto(): Boolean = photoPicker.isAvailable()

    // endregion

    // region === LIFECYCLE ======

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // photoPicker is lateinit, so canTakePhoto and launchPhotoPicker throw if called before
        // this line runs.
        initPhotoPicker()
        // This runs before restoreState, so the image and name set there are applied after the
        // intent data.
        intentData?.let { presenter.applyIntentData(it) }

        setActivityContentWithTheme {
            profileEditScreen(
                finish = this::finish,
                openPhotoPicker = { onTakePhotoRequested() },
                showPhotoMenu = { showPhotoMenu() },
                viewModel = presenter
            )
        }
        restoreState(savedInstanceState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // With a saved state, getString with an "" default never returns null, so the intent's
        // profileImage is used only on first creation.
        photoUri = savedInstanceState?.getString(PHOTO_URI, "")
            ?: intentData?.profileImage
            ?: ""
        val userName = savedInstanceState?.getString(PROFILE_NAME)
            ?: intentData?.profileName
            ?: ""
        presenter.updateProfileImage(Uri.parse(photoUri))
        presenter.updateProfileName(userName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PHOTO_URI, photoUri)
        // The name is taken from the presenter so unsaved edits survive recreation.
        outState.putString(PROFILE_NAME, presenter.getProfileName().value)
        presenter.onSaveState(outState)
    }

    /**
     * This callback is invoked when a permission request completes.
     */
    override fun onRequestPermissionsResult(
        requestCode:
        Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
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

    override fun setProfileUri(profileUri: Uri) {
        // photoUri is kept in step with the presenter so the menu and the saved state match the
        // shown image.
        photoUri = profileUri.toString()
        presenter.updateProfileImage(profileUri)
    }

    // endregion

}

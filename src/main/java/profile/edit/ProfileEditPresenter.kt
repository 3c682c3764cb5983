package profile.edit

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.community3.ProfileUpdater
import app.photo.ImagePickerActions
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.collectMappedInScope
import app.rx.ioMainCompletable
import app.upload.ProfileSaveException
import com.evromex.android.profile.presentation.mainprofile.common.ProfileEditIntentData
import di.DeleteAccountResources
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.logging.Logger

/**
 * Presenter for managing profile editing functionality.
 * Handles image upload, profile saving, and state management for the edit profile UI.
 */
class ProfileEditPresenter(
    private val view: ProfileEditView,
    private val savePrivateUserProfileUseCase: ProfileUpdater,
    private val onImageUploadAction: ImagePickerActions,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(
    params = mvpPresenterParams,
    view = view,
), ImagePickerActions by onImageUploadAction {
    
    /**
     * This is only set in onViewCreated, so calling clearDisposables before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coroutineScope: CoroutineScope
    
    // Internal mutable state flow for UI state management
    private val mutableUiState = MutableStateFlow(ProfileEditUiState())
    
    /**
     * Represents the current UI state of the profile edit screen.
     */
    data class ProfileEditUiState(
        val profileImageUri: Uri = Uri.EMPTY,
        val isProfileSaveLoading: Boolean = false,
        val shouldCloseScreen: Boolean = false,
        val toastMessage: ToastMessage? = null
    )
    
    /**
     * Public read-only state flow for UI state.
     */
    val uiState = mutableUiState.asStateFlow()
    
    // Internal mutable state for profile name
    private val mutableProfileName = mutableStateOf("")
    /**
     * Exposed read-only; the name changes only through updateProfileName and applyIntentData.
     */
    val profileName: State<String> = mutableProfileName
    
    /**
     * Called when the view is created.
     * Initializes coroutine scope and sets up state observers.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        // SupervisorJob keeps one failing collector from cancelling the others. Main.immediate
        // runs updates at once when already on the main thread.
        coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
        
        // Observe profile image URI changes
        uiState.collectMappedInScope(coroutineScope, ProfileEditUiState::profileImageUri) { imageUri ->
            view.showPhoto(imageUri)
        }
        
        // Observe screen close requests
        uiState.collectMappedInScope(coroutineScope, ProfileEditUiState::shouldCloseScreen) { shouldClose ->
            if (shouldClose) {
                // Reset before finishing so the close fires once. A later true is then a new value
                // that the StateFlow emits again.
                mutableUiState.update {
                    it.copy(shouldCloseScreen = false)
                }
                view.finish()
            }
        }
        
        // Observe toast messages
        uiState.collectMappedInScope(coroutineScope, ProfileEditUiState::toastMessage) { toast ->
            if (toast != null) {
                // Cleared before showing, because StateFlow drops an equal value. Without this,
                // the same toast set twice would show only once.
                mutableUiState.update {
                    it.copy(toastMessage = null)
                }
                view.showToast(toast)
            }
        }
    }
    
    /**
     * Called when clearing disposables.
     * Cancels the coroutine scope.
     */
    override fun clearDisposables() {
        super.clearDisposables()
        // A cancelled scope cannot be reused, so the next onViewCreated builds a fresh one.
        coroutineScope.cancel()
    }
    
    // Image upload actions delegation
    
    /**
     * Handles the result from image source selection.
     * Delegates to onImageUploadAction.
     */
    override fun onPhotoTaken(isCamera: Boolean, isActivityResult: Boolean, bundle: Parcelable?) {
        // Explicit overrides forward to the same object the class delegation uses.
        onImageUploadAction.onPhotoTaken(isCamera, isActivityResult, bundle)
    }

    /**
     * Restores presenter state from the saved bundle.
     * Delegates to onImageUploadAction.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        onImageUploadAction.restoreState(savedInstanceState)
    }

    /**
     * Delegates to onImageUploadAction.
     */
    override fun requestTemporaryFile() {
        onImageUploadAction.requestTemporaryFile()
    }

    /**
     * Delegates to onImageUploadAction.
     */
    override fun releaseResources() {
        onImageUploadAction.releaseResources()
    }

    /**
     * Called when an image has been selected.
     * Delegates to onImageUploadAction.
     */
    override fun onImageCaptured(imageUri: Uri) {
        onImageUploadAction.onImageCaptured(imageUri)
    }

    /**
     * Saves presenter state to the output bundle.
     * Delegates to onImageUploadAction.
     */
    override fun saveState(outState: Bundle) {
        onImageUploadAction.saveState(outState)
    }

    /**
     * Delegates to onImageUploadAction.
     */
    override fun deliverImage(imageUri: Uri, isDownloadedUri: Boolean, result: Parcelable?) {
        onImageUploadAction.deliverImage(imageUri, isDownloadedUri, result)
    }

    /**
     * Handles the result from permission requests.
     * Delegates to onImageUploadAction.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onImageUploadAction.onPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Delegates to onImageUploadAction.
     */
    override fun onBrowseFilesRequested() {
        onImageUploadAction.onBrowseFilesRequested()
    }
    
    /**
     * Applies profile data from intent extras to the UI state.
     * Parses the profile image URI string and sets it in the state flow.
     * 
     * @param profileEditIntentData The ProfileEditIntentData extracted from the intent.
     */
    fun applyIntentData(profileEditIntentData: ProfileEditIntentData) {
        // Convert string URI to Uri object
        val profileImageUri = try {
            // On failure, such as a null string, the image falls back to Uri.EMPTY. saveProfile
            // treats that as no image.
            Uri.parse(profileEditIntentData.profileImage)
        } catch (exception: Exception) {
            Logger.error(exception, "Failed to convert profileImage from intent to URI. ProfileImage: ${profileEditIntentData.profileImage}")
            Uri.EMPTY
        }
        
        // Update profile image in the UI state
        mutableUiState.update {
            it.copy(
                profileImageUri = profileImageUri
            )
        }
        
        // Update profile name in its own state holder
        mutableProfileName.value = profileEditIntentData.profileName
    }
    
    /**
     * Updates the profile image URI in the UI state.
     * 
     * @param profileImageUri The URI of the new profile image.
     */
    fun updateProfileImage(profileImageUri: Uri) {
        mutableUiState.update {
            it.copy(
                profileImageUri = profileImageUri
            )
        }
    }
    
    /**
     * Updates the profile name state.
     * 
     * @param profileName The new profile name.
     */
    fun updateProfileName(profileName: String) {
        mutableProfileName.value = profileName
    }
    
    /**
     * Saves the profile changes.
     * Tracks the loading state, shows a toast on failure
     * and sets shouldCloseScreen to true on success.
     */
    fun saveProfile() {
        // Uri.EMPTY means no image: profileImage is sent as null and isProfileImageRemoved as
        // true.
        val imageStringUri = if (uiState.value.profileImageUri != Uri.EMPTY) {
            uiState.value.profileImageUri.toString()
        } else {
            null
        }
        val profileName = this.profileName.value
        val isProfileImageRemoved = uiState.value.profileImageUri == Uri.EMPTY
        
        // startsWith("http") also matches "https". A "content" or "file" scheme URI gives
        // isRemoteImage false.
        val saveProfileCompletable = savePrivateUserProfileUseCase.updateProfile(
            profileName = profileName,
            profilePictureUrl = imageStringUri,
            // Determine if the image is remote based on URI scheme
            isPictureSaved = if (imageStringUri != null) imageStringUri.startsWith("http") else false,
            keepExistingPicture = !isProfileImageRemoved
        )
        
        // The loading flag is set on subscribe and cleared when it completes, fails or is disposed.
        val disposable = saveProfileCompletable
            .ioMainCompletable()
            .doOnSubscribe { 
                mutableUiState.update { 
                    it.copy(isProfileSaveLoading = true)
                } 
            }
            .doOnTerminate { 
                mutableUiState.update { 
                    it.copy(isProfileSaveLoading = false)
                } 
            }
            .doOnDispose {
                mutableUiState.update {
                    it.copy(isProfileSaveLoading = false)
                }
            }
            .subscribeBy(
                onError = { error ->
                    Logger.error(error, "Failed to save profile")
                    if (error is ProfileSaveException) {
                        // Handle ProfileSaveException specifically
                        mutableUiState.update {
                            // Both error branches keep the image, so a retry sends it again.
                            // They differ only in the message resource.
                            it.copy(
                                toastMessage = ToastMessage.ResToastMessage(
                                    stringRes = StringRes(DeleteAccountResources.profileSaveError)
                                )
                            )
                        }
                    } else {
                        // Handle other errors
                        mutableUiState.update {
                            it.copy(
                                toastMessage = ToastMessage.ResToastMessage(
                                    stringRes = StringRes(DeleteAccountResources.genericError)
                                )
                            )
                        }
                    }
                },
                onComplete = {
                    mutableUiState.update {
                        // The shouldCloseScreen collector in onViewCreated resets this flag and
                        // calls view.finish().
                        it.copy(shouldCloseScreen = true)
                    }
                }
            )
        // Tracked so clearDisposables disposes an unfinished save, which fires doOnDispose.
        disposables.add(disposable)
    }
}

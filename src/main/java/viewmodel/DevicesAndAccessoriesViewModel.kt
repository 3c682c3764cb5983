package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What the devices and accessories sheet asks its host to do. */
sealed interface DevicesAndAccessoriesAction {
    /** Open the web page that the link [token] names. */
    data class OpenWebViewForToken(val token: String) : DevicesAndAccessoriesAction
}

/** The devices and accessories sheet's clicks, turned into [actions] for the sheet to carry out. */
class DevicesAndAccessoriesViewModel : ViewModel() {

    private val mutableActions = MutableSharedFlow<DevicesAndAccessoriesAction>(extraBufferCapacity = 1)

    val actions: SharedFlow<DevicesAndAccessoriesAction> = mutableActions.asSharedFlow()

    /** "More information" opens the user's devices page, the page the profile's "My devices" opens. */
    fun onMoreInformationClicked() {
        mutableActions.tryEmit(DevicesAndAccessoriesAction.OpenWebViewForToken(MY_DEVICES_PAGE))
    }

    private companion object {
        const val MY_DEVICES_PAGE = "profile:my-devices-page-mobile"
    }
}

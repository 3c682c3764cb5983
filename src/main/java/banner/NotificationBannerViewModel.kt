package banner

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import notification.banner.NotificationBannerState

/** The notification banner and bell badge of the For You header. */
class NotificationBannerViewModel : ViewModel() {

    private val _banner = MutableStateFlow<NotificationBannerState?>(null)
    val banner: StateFlow<NotificationBannerState?> = _banner

    fun init() {
        if (_banner.value == null) _banner.value = NotificationBannerState()
    }
}

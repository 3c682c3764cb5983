package banner

import app.logging.Logger
import app.notifications4.NotificationCenterRepository
import app.rx.ioMainFlowable
import app.welnonor.repository.WelnoNorRepository
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import notification.banner.NotificationBannerMapper
import notification.banner.NotificationBannerState
import recipe.detail.presenter.BaseViewModel

/**
 * The notification banner and bell badge of the For You header, from the stored notification center
 * items; while something is cooking the banner gives way to the cooking activity.
 */
class NotificationBannerViewModel(
    private val notificationCenterRepository: NotificationCenterRepository,
    private val welnoNorRepository: WelnoNorRepository,
) : BaseViewModel() {

    private val mapper = NotificationBannerMapper()
    private val _banner = MutableStateFlow<NotificationBannerState?>(null)
    val banner: StateFlow<NotificationBannerState?> = _banner

    /** Subscribes once; later calls keep the running subscription. */
    fun init() {
        if (disposables.size() > 0) return
        Flowable.combineLatest(notificationCenterRepository.observeItems(), welnoNorRepository.getCookingActivities()) { items, activities ->
            items to activities
        }
            .map(mapper::map)
            .ioMainFlowable()
            .subscribe(
                { state -> _banner.value = state.copy(expanded = state.hasBanner) },
                { Logger.error(it, "notification banner could not be loaded") }
            )
            .let(disposables::add)
    }
}

package app.explore

import action.NotificationActionConsumer
import android.os.Parcelable
import app.api.ApiException
import app.logging.Logger
import app.notifications4.NotificationCenterRepository
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainFlowable
import app.rx.ioMainSingle
import app.welnonor.repository.WelnoNorRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import home.ExploreUrlRepository
import notification.banner.NotificationBannerAction
import notification.banner.NotificationBannerMapper
import notification.banner.NotificationBannerState
import notificationcenter.NotificationCenterDetailInfo
import webview.PresenterParams
import webview.WebViewPresenter

/**
 * The explore tab: its page comes from the foundation home document; the header shows the profile
 * button and the notification banner, which collapses once the page is scrolled down and gives way
 * to the cooking pill while something is cooking.
 */
class ExplorePresenter(
    private val view: SettingsView,
    private val exploreUrlRepository: ExploreUrlRepository,
    private val notificationCenterRepository: NotificationCenterRepository,
    private val welnoNorRepository: WelnoNorRepository,
    private val notificationSetUpUri: String,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : WebViewPresenter(params, mvpPresenterParams) {

    private val bannerMapper = NotificationBannerMapper()
    private val bannerState = BehaviorRelay.createDefault(NotificationBannerState())
    private var loading = false

    fun stateRelay(): Observable<NotificationBannerState> = bannerState

    fun actions(): NotificationActionConsumer = NotificationActionConsumer(::onBannerAction)

    /** The banner's subscription is the one disposable held while the page is at its root. */
    override fun onViewCreated() {
        super.onViewCreated()
        view.refresh()
        view.hideProgress()
        Flowable.combineLatest(notificationCenterRepository.observeItems(), welnoNorRepository.getCookingActivities()) { items, activities ->
            items to activities
        }
            .map(bannerMapper::map)
            .ioMainFlowable()
            .subscribe(
                { state ->
                    view.setChecked(!view.isActive())
                    bannerState.accept(state.copy(expanded = state.hasBanner && !view.isActive()))
                },
                { Logger.error(it, "notification banner could not be loaded") }
            )
            .let(disposables::add)
    }

    /** Loads the explore page of the foundation home document, on its default tab. */
    fun loadStartPage() {
        exploreUrlRepository.getExploreUrl("")
            .ioMainSingle()
            .doOnSubscribe(loadingHandler)
            .subscribe(
                { super.loadUrl(it) },
                {
                    Logger.error(it, "load explore url failed")
                    showError((it as? ApiException)?.errorType ?: ApiException.ErrorType.default)
                }
            )
            .let(disposables::add)
    }

    /** The header stays hidden while a page loads. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        view.setEnabled(!loading)
    }

    fun onScrolledToTop() {
        view.setChecked(true)
        bannerState.value?.let { bannerState.accept(it.copy(expanded = it.hasBanner)) }
    }

    fun onScrolledDown() {
        view.setChecked(false)
        bannerState.value?.let { bannerState.accept(it.copy(expanded = false)) }
    }

    fun onPrimaryButtonClicked() = executeActionWithId("com.garrorio.evromex.ACTION_START_PROFILE")

    fun startAction(action: String, detailInfo: Parcelable?) = executeAction(action, detailInfo)

    private fun onBannerAction(action: NotificationBannerAction) {
        when (action) {
            NotificationBannerAction.OnNotificationCenterClick ->
                executeActionWithId("com.garrorio.evromex.ACTION_START_NOTIFICATION_CENTER")

            is NotificationBannerAction.OnNotificationClick -> {
                // A banner pointing at the notification set-up link also asks for the permission.
                if (action.link == notificationSetUpUri) view.showProgress()
                executeAction(
                    "com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED",
                    NotificationCenterDetailInfo(action.id, action.title, action.message, action.link, "notification_banner_pressed")
                )
            }
        }
    }
}

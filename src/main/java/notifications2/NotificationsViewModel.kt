/*
 * Exposes notification-center items to the UI as a read-only state flow. The state starts as
 * Loading and is replaced by each mapped database emission, or by Error if the stream fails.
 * Observation begins in the constructor, and the subscription is held in the inherited
 * disposables.
 */
package notifications2

import app.cooking.mapping.DomainModelMapper
import app.logging.Logger
import app.notificationcenter.welnonor.NotificationCenterState
import app.notificationcenter.usecase.ObserveNotificationCenterItemsFromDbUseCase
import recipe.detail.presenter.BaseViewModel
import app.rx.ioMain
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationsViewModel(
    private val observeNotificationCenterItemsFromDbUseCase: ObserveNotificationCenterItemsFromDbUseCase,
    private val notificationsUiStateMapper: DomainModelMapper,
) : BaseViewModel() {

    private val mutableState: MutableStateFlow<NotificationCenterState> =
        MutableStateFlow(NotificationCenterState.Loading)
    val uiState: StateFlow<NotificationCenterState> = mutableState.asStateFlow()

    /**
     * Subscribing here makes the stream active as soon as the view model exists, so no caller
     * needs to trigger loading.
     */
    init {
        observeNotifications()
    }

    private fun observeNotifications() {
        // Once Error is set the Rx stream has terminated, so no further emissions arrive to
        // replace it.
        disposables.add(
            observeNotificationCenterItemsFromDbUseCase.execute()
                .ioMain()
                .subscribeBy(
                    onError = {
                        Logger.d(it, "NotificationsState could not be loaded")
                        mutableState.value = NotificationCenterState.Error
                    },
                    onNext = { notifications ->
                        mutableState.value = notificationsUiStateMapper.map(notifications)
                    },
                ),
        )
    }
}

/*
 * Supplies NotificationsViewModel through Koin's viewModel definition, so it follows the Android
 * ViewModel lifecycle; its use case and mapper resolve by type.
 */
package app.di.modules

import notifications2.NotificationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val notificationCenterViewModelModule = module {
    viewModel {
        NotificationsViewModel(
            observeNotificationCenterItemsFromDbUseCase = get(),
            notificationsUiStateMapper = get()
        )
    }
}

package app.di.modules

import app.notifications4.NotificationCenterRepository
import app.notifications4.NotificationDbMapper
import app.notifications4.NotificationItemDbMapper
import notificationcenter.usecase.SetNotificationCenterItemAsInvokedUseCase
import notifications.NotificationActionHandler
import notifications3.NotificationPermissionPresenter
import notifications3.NotificationPermissionView
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** The notification center's store, use cases, action handler and permission prompt. */
val notificationCenterModule = module {
    single { NotificationItemDbMapper() }

    single { NotificationDbMapper() }

    single<NotificationCenterRepository>(definition = ServiceBundleDefinition::invoke)

    factory { SetNotificationCenterItemAsInvokedUseCase(get()) }

    single { NotificationActionHandler(get(), get()) }

    factory { (view: NotificationPermissionView) -> NotificationPermissionPresenter(view, get { parametersOf(view) }) }
}

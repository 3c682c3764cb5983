package app.di.modules

import app.notifications4.NotificationCenterRepository
import app.notifications4.NotificationDbMapper
import app.notifications4.NotificationItemDbMapper
import notificationcenter.usecase.SetNotificationCenterItemAsInvokedUseCase
import notifications.NotificationActionHandler
import org.koin.dsl.module

/** The notification center's store, use cases and action handler. */
val notificationCenterModule = module {
    single { NotificationItemDbMapper() }

    single { NotificationDbMapper() }

    single<NotificationCenterRepository>(definition = ServiceBundleDefinition::invoke)

    factory { SetNotificationCenterItemAsInvokedUseCase(get()) }

    single { NotificationActionHandler(get(), get()) }
}

package app.di.modules

import app.lifecycle.observers.NotificationCenterInitializer
import app.notificationcenter.SaveLocalNotificationCenterItemUseCase
import app.notifications.NotificationPermissionChecker
import app.notifications.PermissionChecker
import notification.NotificationTextFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The login handler that adds the app's own items (trial welcome, notification set-up) to the notification center. */
val notificationCenterInitializerModule: Module = module {
    single { NotificationTextFactory(androidContext(), get()) }
    factory { SaveLocalNotificationCenterItemUseCase(get()) }
    factory<PermissionChecker> { NotificationPermissionChecker(androidContext()) }
    single { NotificationCenterInitializer(get(), get(), get(), get()) }
}

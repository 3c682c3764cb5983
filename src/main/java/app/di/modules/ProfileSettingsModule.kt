/*
 * Registers the presenters of the delete-account and notification-settings screens, plus what
 * notification settings need. Each presenter is a factory that reads its view from the injection
 * parameters. It passes that view on when resolving its last dependency, so the caller must give
 * the view through parametersOf. The NotificationSettingsSource is a single, so every settings
 * presenter shares one instance.
 */
package app.di.modules

import accountdeletion.DeleteAccountPresenter
import accountdeletion.DeleteAccountView
import app.settings.push.NotificationSettingsPresenter
import app.settings.push.NotificationSettingsView
import feature.IsRmiEnabledUseCase
import notification.GetPushTokenUseCase
import notificationsettings.NotificationSettingsSource
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** The account settings screens of the profile: delete account, notification settings. */
val profileSettingsModule: Module = module {
    factory { parameters ->
        val view = parameters.get<DeleteAccountView>()
        // The view is forwarded in the last get so the dependency built there belongs to this
        // screen.
        DeleteAccountPresenter(view, get(), get(), get(), get { parametersOf(view) })
    }
    // notification settings
    single<NotificationSettingsSource>(definition = HomeRepositoryFactory)
    factory(definition = DataStoreWrapperFactory)
    factory(definition = PreferenceWrapperFactory)
    factory { GetPushTokenUseCase() }
    factory { IsRmiEnabledUseCase(get()) }
    factory { parameters ->
        val view = parameters.get<NotificationSettingsView>()
        // The view is the fifth constructor argument and is also forwarded to the last dependency.
        NotificationSettingsPresenter(get(), get(), get(), get(), view, get { parametersOf(view) })
    }
}

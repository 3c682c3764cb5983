package app.di.modules

import app.mobile.MobileHomeApi
import app.notifications3.NotificationSettings
import homerepository.HomeRepository
import notificationsettings.NotificationSettingsSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeRepositoryFactory : Function2<Scope, ParametersHolder, NotificationSettingsSource> {
    /**
     * Exposed as the NotificationSettingsSource interface. androidContext() throws unless Koin was
     * started with an Android context.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationSettingsSource = NotificationSettings(
        keyValueRepository = p1.get(),
        context = p1.androidContext(),
    )

    // The mobile config is loaded from the link found in the root home document
    /**
     * MobileHomeApi is resolved on each call; a home without a mobile config link passes null.
     */
    fun mobileConfigHome(s: Scope, h: ParametersHolder) = HomeRepository(s.get(), { home -> s.get<MobileHomeApi>().fetchHome(home.links.mobileConfig?.href )}, "mobile")
}

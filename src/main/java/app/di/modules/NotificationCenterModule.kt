/*
 * Registers with Koin the notification center's store, APIs and use cases, and the parts for
 * cooking activities and push messages, mostly by handing definition objects or function
 * references to single or factory. Singles are built once, on first lookup, and then shared.
 * Factories, such as the mappers, use cases, updaters and the permission presenter, are built anew
 * on every lookup.
 */
package app.di.modules

import app.notifications4.NotificationCenterRepository
import app.notifications4.NotificationCenterApi
import app.notifications4.NotificationCenterDataSource
import app.notifications4.NotificationCenterDtoMapper
import homerepository.HomeRepository
import notification.home.NotificationCenterHomeApi
import notificationcenter.usecase.SetNotificationCenterItemAsInvokedUseCase
import notifications3.NotificationPermissionPresenter
import notifications3.NotificationPermissionView
import org.koin.core.parameter.parametersOf
import app.landara.LandaRaApi
import app.notifications2.NotificationModelMapper
import app.notifications2.NotificationViewMapper
import app.welnonor.data.WelnoNorDataSource
import app.welnonor.mapper.WelnoNorMapper
import app.welnonor.repository.WelnoNorRepository
import com.evromex.android.R
import landara.api.LandaRaHomeApi
import monitoring.RemoteMonitoringRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import token.TokenRepository
import welnonor.WelnoNorCompleter
import welnonor.WelnoNorUpdater

/**
 * The notification center's store, use cases, action handler and permission prompt; the cooking
 * activities and the push messages' mappers and handlers.
 */
val notificationCenterModule = module {
    single(definition = NotificationItemDbMapperFactory)

    single(definition = NotificationDbMapperFactory)

    single<NotificationCenterRepository>(definition = ServiceBundleDefinition::invoke)

    // The same store holds the items that the server sync brings in.
    single { get<NotificationCenterRepository>() as NotificationCenterDataSource }

    single<NotificationCenterHomeApi>(definition = NonAuthEndpointFactory::create)

    single<NotificationCenterApi>(definition = AuthApiFactory::create)

    // Several modules each register a HomeRepository, so this one is kept apart by name, and a
    // lookup must ask for named("notification scs repository") to get it.
    single<HomeRepository>(named("notification scs repository"), definition = NotificationResolverFactory::create)

    single { NotificationCenterDtoMapper() }

    // This is a different type from the NotificationCenterRepository at the top: it lives in
    // app.notificationcenter, so it is written out in full and gets its own single.
    single<app.notificationcenter.NotificationCenterRepository>(definition = RecipeSyncDefinition)

    factory(definition = ConnectionWrapperFactory)

    factory(definition = DomainModelMapperFactory)

    factory { SetNotificationCenterItemAsInvokedUseCase(get()) }

    single(definition = AccountRepositoryFactory)

    single { WelnoNorMapper() }

    single<WelnoNorDataSource>(definition = CompositeDefinition)

    single<WelnoNorRepository>(definition = ResourceWrapperDefinition)

    factory { WelnoNorUpdater(get()) }

    factory { WelnoNorCompleter(get()) }

    factory { NotificationModelMapper() }

    // The format string is read from resources through the application context each time a mapper
    // is built.
    factory { NotificationViewMapper(androidContext().getString(R.string.cooking_progress_info_format)) }

    single { RemoteMonitoringRepository(androidContext(), get()) }

    single<LandaRaHomeApi>(definition = NonAuthApiClientFactory)

    single<LandaRaApi>(definition = TokenApiDefinition::invoke)

    single { TokenRepository(androidContext(), get(), get(), get()) }

    // The view arrives as a lookup parameter and is handed on as the parameter of the presenter's
    // second dependency, so that dependency is built for the same screen.
    factory { (view: NotificationPermissionView) -> NotificationPermissionPresenter(view, get { parametersOf(view) }) }
}

/*
 * Registers the app's Koin bindings by calling `single` or `factory` on a module it receives,
 * pairing each bound type with a prebuilt definition object. The object has no state; all its work
 * happens in one configure call. That call must run on the module before Koin loads it. Later
 * lookups find each binding by its type and, where one is given, its qualifier.
 */
package app.di3

import accessibility.tracking.AccessibilityReporter
import app.calendar.GaltaRexLoader
import app.norrenex.MelleLiaMapper
import app.renrivex.GaltaRexListMapper
import app.renrivex.GaltaRexViewStateMapper
import app.deeplink3.ActionRouter
import app.deeplink3.DeepLinkActionHandler
import app.di.modules.ActionLauncher
import app.di2.HomeSettings
import app.experiments.RemoteConfigExperimentFlags
import app.experiments.RemoteConfigExperimentStatus
import app.lifecycle.observers.FirebaseAnalyticsSync
import app.lifecycle.observers.FirebaseExperimentObserver
import app.lifecycle.observers.ForceUpdateChecker
import app.lifecycle.observers.LegalUpdateNotifier
import app.lifecycle.observers.NotificationCenterInitializer
import app.lifecycle.observers.OutdatedWidgetRefresher
import app.lifecycle.observers.RecommenderNotificationObserver
import app.lifecycle.observers.RemoteConfigExperimentInitializer
import app.lifecycle.observers.RemoteConfigObserver
import app.lifecycle.observers.RetryConfigObserver
import app.lifecycle.observers.SnowplowObserver
import app.monitoring.info.InfoMonitor
import app.notifications2.NotificationModelMapper
import app.notifications2.NotificationStateMapper
import app.notifications2.NotificationViewMapper
import app.realm.LogoutExecutor
import app.recipeedit.LoadRecipePrivilegesWrapper
import app.widget.latestrecipe2.LatestRecipeViewModelMapper
import app.widget.latestrecipe2.LatestRecipeWidgetPresenter
import app.widget3.WidgetRefresher
import center.CenterCache
import center.CenterRepository
import center.Provider
import center.SingleProvider
import common.ImageLoader
import common.Request
import common.VersionNameStore
import mellelia.GaltaRexSource
import galtarex.ActionSheetDelegate
import galtarex.MenuIconIds
import locale.CacheConfig
import locale.LoadLocaleUseCase
import notification.NotificationChannelHelper
import notification.NotificationTextFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import recipesource.RecipeSourceValue
import sync.SyncWorkerHelper
import sync.lifecycle.BackgroundSyncObserver
import widget.view.ResetWidgetPresenter

/**
 * A stateless holder. `configure` can run on any `Module`, but registering twice on the same
 * module repeats every key.
 */
object AppModuleConfig {
    // Registers the app-wide singletons and factories in the given Koin module.
    fun configure(module: Module) {
        // The element type is erased and star-projected, so Koin keys every `List<*>` binding as
        // just `List` plus its qualifier. The qualifier text is therefore all that separates the
        // five list bindings in this method. A consumer must ask for `List<*>` with this exact
        // string.
        module.single<List<*>>(named("action handlers"), definition = ActionHandlersDefinition)

        // Koin creates a `single` on its first lookup and reuses it afterwards, so this list is
        // built once per container.
        module.single<List<*>>(named("default lifecycle observers"), definition = LifecycleObserversDefinition)

        // The bound type, not the definition's name, is what consumers request.
        module.single<ActionRouter>(definition = PlayerInfoFactory)

        module.single<ActionLauncher>(definition = ActionLauncherDefinition)

        module.single<DeepLinkActionHandler>(definition = UriSchemeDefinition)

        module.single<AccessibilityReporter>(definition = AccessibilityReporterDefinition)

        module.single<WidgetRefresher>(definition = WidgetRefresherDefinition)

        module.single<BackgroundSyncObserver>(definition = BackgroundSyncObserverDefinition)

        // The login, logout and token refresh lists are separate keys. Renaming one qualifier here
        // without changing its injection sites makes lookup fail when it runs, not when it
        // compiles.
        module.single<List<*>>(named("default login handlers"), definition = LoginHandlersDefinition)

        module.single<List<*>>(named("logout handlers"), definition = AllServicesListDefinition)

        module.single<List<*>>(named("token refresh handlers"), definition = PairListDefinition)

        module.single<LogoutExecutor>(definition = ApplicationDefinition)

        // Eleven `String` bindings follow at different points. Each needs its own qualifier,
        // because an unqualified `String` would claim the single key shared by all of them.
        module.single<String>(named("default base url"), definition = DefaultBaseUrlDefinition)

        module.single<String>(named("prod base url"), definition = ProdBaseUrlDefinition)

        module.single<String>(named("demo base url"), definition = DemoBaseUrlDefinition)

        module.single<String>(named("integration base url"), definition = IntegrationBaseUrlDefinition)

        // These deeplink and scheme strings are plain qualified values. Consumers read them
        // through `named(...)` with the same text.
        module.single<String>(named("explore deeplink"), definition = ExploreDeeplinkDefinition)

        module.single<String>(named("internal url deeplink"), definition = InternalUrlDeeplinkDefinition)

        module.single<String>(named("created recipe deeplink"), definition = CreatedRecipeDeeplinkDefinition)

        module.single<String>(named("uri custom scheme"), definition = UriCustomSchemeDefinition)

        // Format strings and URLs resolve the same way as the base URLs: as qualified singletons
        // fixed for the life of the container.
        module.single<String>(named("rmi info text format"), definition = RmiInfoTextFormatDefinition)

        module.single<String>(named("manage subscription url"), definition = ManageSubscriptionUrlDefinition)

        // Each startup observer is its own singleton keyed by class. The "default lifecycle
        // observers" list is a separate binding, and nothing in this method ties it to these keys.
        module.single<ForceUpdateChecker>(definition = ForceUpdateCheckerDefinition)

        module.single<LegalUpdateNotifier>(definition = LegalUpdateNotifierDefinition)

        module.single<NotificationCenterInitializer>(definition = NotificationCenterInitializerDefinition)

        module.single<NotificationTextFactory>(definition = NotificationTextFactoryDefinition)

        // The repository and the cache are registered as two independent singletons. Any link
        // between them is up to their definitions, when Koin resolves them lazily.
        module.single<CenterRepository>(definition = CenterRepositoryDefinition)

        module.single<CenterCache>(definition = CenterCacheDefinition)

        module.single<RetryConfigObserver>(definition = RetryConfigObserverDefinition)

        module.single<LoadLocaleUseCase>(definition = LocalDataSourceDefinition)

        module.single<CacheConfig>(definition = ApiClientDefinition)

        module.single<RemoteConfigObserver>(definition = AuthStoreDefinition)

        module.single<OutdatedWidgetRefresher>(definition = CacheStoreDefinition)

        // The experiment status, flags, observer and initializer each get their own key.
        // Registering them in this order does not make Koin construct them in this order.
        module.single<RemoteConfigExperimentStatus>(definition = CoreWrapperFactory)

        module.single<RemoteConfigExperimentFlags>(definition = CoreProviderFactory)

        module.single<FirebaseExperimentObserver>(definition = CompositeServiceFactory)

        module.single<RemoteConfigExperimentInitializer>(definition = ComposedServiceFactory)

        module.single<FirebaseAnalyticsSync>(definition = PairServiceFactory)

        module.single<SnowplowObserver>(definition = ServiceBindingFactory)

        module.single<VersionNameStore>(definition = VersionInfoFactory)

        // An unqualified binding per type, so at most one `ImageLoader` and one `Request` can be
        // bound without a qualifier.
        module.single<ImageLoader>(definition = ImageLoaderFactory)

        module.single<Request>(definition = RequestFactory)

        module.single<LatestRecipeViewModelMapper>(definition = ImageSizeSettingFactory)

        // Binding an `Int` under a qualifier keeps it apart from any other integer bindings.
        // Callers resolve it with `get<Int>(named("whats new resource array"))`.
        module.single<Int>(named("whats new resource array"), definition = IntegerConstantFactory)

        // `factory` builds a new presenter on every lookup, so two widgets that each resolve it
        // never share presenter state.
        module.factory<LatestRecipeWidgetPresenter>(definition = ActionRegistryFactory)

        // Also a factory, so each request gets a fresh instance, unlike the singletons around it.
        module.factory<ResetWidgetPresenter>(definition = ActionFactory)

        // A second qualified `String`, so it does not collide with the URL and deeplink strings
        // above.
        module.single<String>(named("default version name"), definition = VersionNameFactory)

        module.single<ActionSheetDelegate>(definition = StateMachineFactory)

        module.single<GaltaRexLoader>(definition = SessionFactory)

        module.single<GaltaRexSource>(definition = StyleComponentFactory)

        module.single<MenuIconIds>(definition = ScreenStateFactory)

        module.single<GaltaRexViewStateMapper>(definition = SettingsStoreFactory)

        module.single<LoadRecipePrivilegesWrapper>(definition = SyncRepositoryDefinition)

        module.single<GaltaRexListMapper>(definition = ImageLoaderDefinition)

        // A qualified string separate from the `RecipeSourceValue` binding on the next line. The
        // two are looked up by different keys.
        module.single<String>(named("customer recipe recipe source value"), definition = CustomerRoleDefinition)

        module.single<RecipeSourceValue>(definition = RecipeSourceValueDefinition)

        module.single<MelleLiaMapper>(definition = EmptyStoreDefinition)

        module.single<RecommenderNotificationObserver>(definition = SessionManagerDefinition)

        module.single<NotificationChannelHelper>(definition = ContextBoundDefinition)

        module.single<HomeSettings>(definition = ProviderWrapperDefinition)

        // `Provider` and `SingleProvider` are bound as distinct types, so each resolves to its own
        // singleton.
        module.single<Provider>(definition = ProviderDefinition)

        module.single<SingleProvider>(definition = SingleProviderDefinition)

        module.single<NotificationStateMapper>(definition = EmptyInstanceDefinition)

        module.single<InfoMonitor>(definition = ContextRepositoryDefinition)

        module.single<NotificationViewMapper>(definition = NotificationViewMapperDefinition)

        module.single<NotificationModelMapper>(definition = NotificationModelMapperDefinition)

        // The last registration. New bindings can be added anywhere in this method, since Koin
        // resolves by key and not by position.
        module.single<SyncWorkerHelper>(definition = SyncWorkerHelperDefinition)
    }
}

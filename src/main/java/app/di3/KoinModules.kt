package app.di3

import app.calendar.GaltaRexLoader
import app.galtarex.LoadGaltaRexAsPlannedRecipesWrapper
// Login and account
import app.analytics.FirebaseInstallationIdDeleter
import app.di.modules.FirebaseInstallationIdDeleterFactory
import app.deeplink2.DeepLinkRouter
import io.reactivex.rxjava3.core.Single
import app.deeplink3.ActionRouter
import app.deeplink3.DeepLinkActionHandler
import app.di.modules.ActionLauncher
import app.di.modules.GatewayFactory
import app.di.modules.profileSettingsModule
import app.di.modules.accountWebModule
// login and account
import app.di.modules.iapServiceModule
import app.di.modules.loginModule
import app.di.modules.analyticsModule
// the retry counts from the remote config
import app.di.modules.retryModule
import app.featuretoggle.FeatureToggleRepository
import app.di.modules.authApiModule
import app.di.modules.clockModule
import app.di.modules.nonAuthApiModule
import app.di.modules.servedModule
import app.di.modules.notificationCenterModule
// notification center screen
import app.di.modules.notificationCenterViewModelModule
import app.di.modules.ownedRecipesModule
import app.di.modules.ownershipModule
import app.di.modules.ownershipRepositoryModule
import app.di.modules.profileDataModule
import app.di.modules.purchasesModule
import app.di.modules.createdRecipesModule
// created-recipe screens
import app.di.modules.createdRecipeScreensModule
// Created recipes: detail
import app.di.modules.createdRecipeDetailModule
// created recipes: the editor page and its pictures
import app.di.modules.createdRecipeEditModule
import app.di.modules.myRecipesModule
import app.di.modules.networkClientsModule
import app.di.modules.plannerModule
import app.di.modules.webViewModule
import app.di.modules.onboardingModule
// For You
import app.di.modules.forYouModule
import app.di2.recipeDetailDataModule
// recipe detail
import app.di2.recipeDetailScreensModule
import app.tracking.EventTracker
// the event tracker
import analytics.tracking.AnalyticsTrackerImpl
import locale.CacheConfig
import app.di.modules.nonAuthClientApiModule
import app.di.modules.FirstAppRunStoreFactory
import app.di.modules.SyncRepositoryFactory
import app.home.usecase.FirstAppRunRepository
import app.presenter.PlayStorePresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import app.rating.RatingPresenter
import app.rating.RatingView
import app.rating3.RatingRepositoryHolder
// App rating
import app.di.modules.ConfigWrapperFactory
import app.di.modules.CumulativeStepsFactory
import app.di.modules.PositiveEventsCountStoreFactory
import app.rating.RatingRepository
import app.rating3.RatingSeriesPager
import kotlin.jvm.internal.Ref
import app.splash.SplashPresenter
import app.usecase.IsInternalUrlAllowedUseCase
import com.evromex.android.R
import foryou.IsForYouEnabledUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import app.di.modules.ClientWrapperDefinition
import app.di.modules.HomeUseCaseFactory
import usecase.DetectClearAppDataUseCase
import usecase.LoadMarketUrlUseCase
import locale.SyncLocaleWithMarketUseCase
import app.keyvalue.KeyValueRepository
import app.realm.LocaleRepository
import app.realm.LogoutExecutor
import locale.LoadLocaleUseCase
import notification.NotificationChannelHelper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
// Profile and membership screens
import app.di.modules.profileScreensModule
// Explore and Search
import app.search.searchModule
import app.home2.exploreModule
// Explore: the cooking pill's view model
import app.di.modules.subscriptionViewModelModule
// Debug menu
import app.di.modules.debugMenuModule
import app.di.modules.reviewServiceModule
import app.di.modules.catalogServiceModule
import app.di.modules.recipeServiceModule
// recommender notifications
import app.di.modules.recommenderNotificationModule
// notification center: the app's own items
import app.di.modules.notificationCenterInitializerModule
// the connected-devices sync
import app.di.modules.rmiDevicesModule

/**
 * The bindings of AppModuleConfig that are in the build, written as AppModuleConfig writes them;
 * Koin takes a definition as an extension function, so each object is passed as ::invoke.
 * Once AppModuleConfig compiles, `module { AppModuleConfig.configure(this) }` takes this module's
 * place in koinModules.
 */
val startModule = module {
    single<List<*>>(named("action handlers"), definition = ActionHandlersDefinition::invoke)

    single<ActionRouter>(definition = PlayerInfoFactory::invoke)

    single<ActionLauncher>(definition = ActionLauncherDefinition::invoke)

    single<DeepLinkActionHandler>(definition = UriSchemeDefinition::invoke)

    single<LogoutExecutor>(definition = ApplicationDefinition::invoke)

    single<KeyValueRepository>(definition = SyncRepositoryFactory::invoke)

    single<String>(named("default base url"), definition = DefaultBaseUrlDefinition::invoke)

    single<String>(named("prod base url"), definition = ProdBaseUrlDefinition::invoke)

    single<String>(named("demo base url"), definition = DemoBaseUrlDefinition::invoke)

    single<String>(named("integration base url"), definition = IntegrationBaseUrlDefinition::invoke)

    single<String>(named("explore deeplink"), definition = ExploreDeeplinkDefinition::invoke)

    single<String>(named("internal url deeplink"), definition = InternalUrlDeeplinkDefinition::invoke)

    single<String>(named("created recipe deeplink"), definition = CreatedRecipeDeeplinkDefinition::invoke)

    single<String>(named("uri custom scheme"), definition = UriCustomSchemeDefinition::invoke)

    single<String>(named("manage subscription url"), definition = ManageSubscriptionUrlDefinition::invoke)

    single<NotificationChannelHelper>(definition = ContextBoundDefinition::invoke)

    single<LoadLocaleUseCase>(definition = LocalDataSourceDefinition::create)

    single<String>(named("customer recipe recipe source value"), definition = CustomerRoleDefinition::invoke)

    // Login and account: the login, logout and token refresh handler lists
    single<List<*>>(named("default login handlers"), definition = LoginHandlersDefinition::invoke)
    single<List<*>>(named("login handlers")) { get(named("default login handlers")) }
    single<List<*>>(named("logout handlers"), definition = AllServicesListDefinition::invoke)
    single<List<*>>(named("token refresh handlers"), definition = PairListDefinition::invoke)
    single<FirebaseInstallationIdDeleter>(definition = FirebaseInstallationIdDeleterFactory)

    // The start: the application lifecycle observers (AppModuleConfig's list, under appModule's alias)
    single<List<*>>(named("default lifecycle observers"), definition = LifecycleObserversDefinition::invoke)
    single<List<*>>(named("application lifecycle observers")) { get(named("default lifecycle observers")) }
}

/** The start path's own classes: the splash screen, its use cases, the deep-link pieces and the screens the action router opens. */
val splashModule = module {
    factory<MvpPresenterParams>(definition = MvpPresenterParamsDefinition::invoke)

    factory<SplashPresenter>(definition = SplashPresenterDefinition::invoke)

    single<FirstAppRunRepository> { FirstAppRunStoreFactory.create(this, it) }

    factory(definition = ClientWrapperDefinition)

    factory { DetectClearAppDataUseCase(get()) }

    factory { SyncLocaleWithMarketUseCase(get(), get(), androidContext().getString(R.string.default_market), get()) }

    factory(definition = HomeUseCaseFactory)

    factory {
        LoadMarketUrlUseCase(
            get(),
            androidContext().getString(R.string.link_scheme),
            androidContext().getString(R.string.link_host)
        )
    }

    single<FeatureToggleRepository>(definition = GatewayFactory::create)

    single { IsForYouEnabledUseCase(get()) }

    single { IsInternalUrlAllowedUseCase(androidContext().getString(R.string.link_host)) }

    single { DeepLinkRouter(androidContext()) }

    factory { (view: MvpView) -> PlayStorePresenter(view, get { parametersOf(view) }) }

    factory { (view: RatingView) -> RatingPresenter(view, get<RatingRepositoryHolder>(), get { parametersOf(view) }) }

    // App rating: the positive-events store, the series of prompts it steps through, and the holder that ends it
    single<RatingRepository>(definition = PositiveEventsCountStoreFactory::create)
    single<RatingSeriesPager>(definition = CumulativeStepsFactory(Ref.IntRef()))
    single<RatingRepositoryHolder>(definition = ConfigWrapperFactory::create)
}

/** The runtime services that the screens and the areas' use cases take: the event tracker, the locale store, the created-recipe loader. */
val runtimeModule = module {
    // the event tracker: Firebase Analytics and Crashlytics, and the tracking pipeline
    single<EventTracker> { AnalyticsTrackerImpl(get(), get()) }
    single<CacheConfig> { LocaleRepository(get()) }
    // The planner's days show the created recipes' current title and image.
    single<GaltaRexLoader> { LoadGaltaRexAsPlannedRecipesWrapper(get(), get(named("customer recipe recipe source value"))) }
}

/**
 * Every Koin module of the app, in one list; EvromexApplication starts Koin with it. Modules join
 * as their files compile: AppModuleConfig (through startModule above), appModule and app2Module
 * (AppModules.kt, AppModule.kt), app.di2.serviceModule,
 * shoppinglist.appModule and the modules of app/di/modules.
 */
val koinModules: List<Module> = listOf(
    startModule,
    splashModule,
    DataModules.getModule(),
    networkClientsModule,
    accountWebModule,
    authApiModule,
    nonAuthClientApiModule,
    clockModule,
    runtimeModule,
    myRecipesModule,
    plannerModule,
    webViewModule,
    shoppinglist.appModule,
    recipeDetailDataModule,
    // recipe detail
    recipeDetailScreensModule,
    createdRecipesModule,
    // created-recipe screens
    createdRecipeScreensModule,
    // Created recipes: detail
    createdRecipeDetailModule,
    // created recipes: the editor page and its pictures
    createdRecipeEditModule,
    syncModule,
    analyticsModule,
    ownershipModule,
    ownershipRepositoryModule,
    ownedRecipesModule,
    profileDataModule,
    purchasesModule,
    notificationCenterModule,
    // notification center screen
    notificationCenterViewModelModule,
    nonAuthApiModule,
    servedModule,
    onboardingModule,
    // home shell
    homeModule,
    // For You
    forYouModule,
    // Profile and membership screens
    profileScreensModule,
    // profile edit and avatar choice
    app.di.modules.profileEditModule,
    // in-app purchase screen
    app.di.modules.inAppPurchaseModule,
    // Explore and Search
    searchModule,
    // community profile save and profile info
    app.di.modules.communityModule,
    // devices and accessories sheet
    app.devices.accessories.devicesAndAccessoriesModule,
    exploreModule,
    // login and account
    loginModule,
    iapServiceModule,
    // Explore: the cooking pill's view model
    subscriptionViewModelModule,
    // What's new, force update, legal update and app rating
    appUpdateModule,
    // the retry counts from the remote config
    retryModule,
    // latest-recipe widgets
    widgetModule,
    // profile settings: delete account
    profileSettingsModule,
    // Debug menu
    debugMenuModule,
    reviewServiceModule,
    catalogServiceModule,
    recipeServiceModule,
    // recommender notifications
    recommenderNotificationModule,
    // notification center: the app's own items
    notificationCenterInitializerModule,
    // the connected-devices sync
    rmiDevicesModule,
    // the first commit's own modules: created-recipe pictures, For You recommendations, recommender status
    app.di.modules.objectStoreDeleteUseCaseModule,
    app.di.modules.exportCacheFileUseCaseModule,
    app.di.modules.objectStoreDownloadUseCaseModule,
    app.di.modules.foryouRecommenderServiceModule,
    app.di.modules.profileRepositoryModule,
)

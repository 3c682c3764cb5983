/*
 * Wires experiment, tracking and notification observers, the deep link router, version name
 * storage, two widget presenters and recipe repositories into one Koin module. Most entries are
 * singles, built on first request and then shared. The two widget presenters are factories that
 * take their view as a parameter and build a new ActionDispatcher on each call. Several entries
 * depend on definitions not declared here, such as ExperimentRepository, the "imageSize" string
 * and the "action handlers" collection, so those must be available from another loaded module.
 */
package app.di3

import app.di.modules.ActionDispatcher
import app.deeplink3.ActionRouter
import app.AppActionRouter
import app.AppDefaults
import app.R
import api.CookingHistoryApi
import api.CustomerRecipesApi
import api.CustomerRecipesSearchApi
import mellelia.MelleLiaRepository
import app.norrenex.MelleLiaMapper
import mellelia.data.MelleLiaRepositoryImpl
import core.ClockProvider
import app.featuretoggle.DesignChangesEnabledUseCase
import galtarex.GaltaRexContract
import galtarex.SearchGaltaRexContract
import galtarex.domain.GaltaRexLoader
import galtarex.loading.GaltaRexLoaderImpl
import galtarex.loading.GaltaRexMapper
import app.renrivex.GaltaRexListMapper
import galtarex.repository.GaltaRexRepository
import app.renrivex.GaltaRexViewStateMapper
import app.renrivex.SearchGaltaRexRepository
import app.rx.isTablet
import app.tracking.EventTracker
import experiments.ExperimentFlags
import experiments.ExperimentRepository
import experiments.ExperimentStatus
import foryou.IsForYouEnabledUseCase
import locale.LoadLocaleUseCase
import notifications.RecommenderNotificationScheduler
import app.lifecycle.observers.FirebaseAnalyticsSync
import app.lifecycle.observers.FirebaseExperimentObserver
import app.lifecycle.observers.RecommenderNotificationObserver
import app.lifecycle.observers.RemoteConfigExperimentInitializer
import app.lifecycle.observers.SnowplowObserver
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.presenter.base.MvpPresenterParams
import app.galtarex.RecipePrivilegesMapper
import app.community3.ProfileInfoSource
import app.search2.RecipesPageSource
import settings.PreferencesVersionNameStore
import app.keyvalue.KeyValueRepository
import app.tracking2.SnowplowTrackerManager
import tracking.TrackingSettings
import tracking.TrackingUser
import version.GetVersionNameUseCase
import version.UpdateVersionNameUseCase
import version.VersionNameStore
import app.widget.latestrecipe2.LatestRecipeViewModelMapper
import app.widget.latestrecipe2.LatestRecipeWidgetContract
import app.widget.latestrecipe2.LatestRecipeWidgetPresenter
import widget.view.ResetWidgetPresenter
import widget.view.ResetWidgetView
import app.widget.WidgetConfigReader
import app.widget.WidgetConfigToggle
import app.recipes.widget.WidgetIdResolver
import app.recipes.widget.WidgetSettingsUpdater
import app.recipes.widget.WidgetStateChecker
import app.recipes.widget.WidgetStatusSource

val app2Module = module {
    // ExperimentFlags and ExperimentStatus wrap the same ExperimentRepository single, and the
    // initializer below receives both.
    single { ExperimentFlags(get<ExperimentRepository>()) }
    single { ExperimentStatus(get<ExperimentRepository>()) }
    single { RemoteConfigExperimentInitializer(get<ExperimentFlags>(), get<ExperimentStatus>()) }
    single { FirebaseExperimentObserver(get<ExperimentFlags>(), get<FirebaseAnalyticsSync>()) }
    single { SnowplowObserver(get<SnowplowTrackerManager>(), get<TrackingSettings>()) }
    single { RecommenderNotificationObserver(get<TrackingUser>(), get<RecommenderNotificationScheduler>()) }
    // The scheme and host are read from string resources once, when the single is first built, so
    // androidContext must be set when Koin starts.
    single {
        AppActionRouter(
            androidContext().getString(R.string.link_scheme),
            androidContext().getString(R.string.link_host),
            get<IsForYouEnabledUseCase>()
        )
    }
    // The fallback name comes from the "default version name" single below, and the qualifier text
    // must match it exactly.
    single<VersionNameStore> {
        PreferencesVersionNameStore(get<KeyValueRepository>(), get<String>(named("default version name")))
    }
    // The get and update use cases share one VersionNameStore single, so an update is visible to
    // later reads through the same store.
    single { GetVersionNameUseCase(get<VersionNameStore>()) }
    single { UpdateVersionNameUseCase(get<VersionNameStore>()) }
    // isTablet is checked only once, when the mapper is first built, and the result is then kept
    // for the life of the single.
    single { LatestRecipeViewModelMapper(get<String>(named("imageSize")), isTablet(androidContext())) }
    // This value is bound by its type with no qualifier, so any unqualified get of that type
    // returns it.
    single { AppDefaults.DEFAULT_INTEGER }
    // The widget view is passed in as a parameter when the presenter is created
    factory { (view: LatestRecipeWidgetContract) ->
        LatestRecipeWidgetPresenter(
            view,
            get<ClockProvider>(),
            get<WidgetIdResolver>(),
            get<WidgetSettingsUpdater>(),
            get<RecipesPageSource>(),
            get<WidgetStateChecker>(),
            get<LatestRecipeViewModelMapper>(),
            get<WidgetConfigReader>(),
            get<WidgetConfigToggle>(),
            MvpPresenterParams(
                ActionDispatcher(get(named("action handlers")), androidContext()),
                get<LoadLocaleUseCase>(),
                get<EventTracker>()
            )
        )
    }
    // The reset presenter uses the same MvpPresenterParams pattern, with its own ActionDispatcher
    // and the shared locale and tracking singles.
    factory { (view: ResetWidgetView) ->
        ResetWidgetPresenter(
            view,
            get<WidgetStatusSource>(),
            MvpPresenterParams(
                ActionDispatcher(get(named("action handlers")), androidContext()),
                get<LoadLocaleUseCase>(),
                get<EventTracker>()
            )
        )
    }
    // Used only as the fallback passed to PreferencesVersionNameStore.
    single(named("default version name")) { "25.3.3" }
    // This repository and the search repository share ProfileInfoSource and
    // DesignChangesEnabledUseCase, but they differ in their API and their mapper.
    single<GaltaRexContract> {
        GaltaRexRepository(
            get<CustomerRecipesApi>(),
            get<ProfileInfoSource>(),
            get<DesignChangesEnabledUseCase>(),
            get<GaltaRexListMapper>()
        )
    }
    // The loader and the MelleLia repository both read from the CookingHistoryApi single.
    single<GaltaRexLoader> {
        GaltaRexLoaderImpl(get<CookingHistoryApi>(), get<GaltaRexMapper>())
    }
    // Binds ActionRouter to the AppActionRouter single, so both types resolve to one instance and
    // not to two routers.
    single<ActionRouter> { get<AppActionRouter>() }
    single<MelleLiaRepository> {
        MelleLiaRepositoryImpl(get<CookingHistoryApi>(), get<MelleLiaMapper>())
    }
    // Maps results directly with GaltaRexViewStateMapper, while GaltaRexRepository goes through
    // GaltaRexListMapper, which wraps that same mapper.
    single<SearchGaltaRexContract> {
        SearchGaltaRexRepository(
            get<CustomerRecipesSearchApi>(),
            get<ProfileInfoSource>(),
            get<DesignChangesEnabledUseCase>(),
            get<GaltaRexViewStateMapper>()
        )
    }
    // Defined after GaltaRexRepository uses it; Koin resolves definitions lazily on first
    // get, so the order inside this module does not matter.
    single { GaltaRexListMapper(get<RecipePrivilegesMapper>(), get<GaltaRexViewStateMapper>()) }
}

/*
 * Declares the Koin bindings for the latest-recipe widgets. Singletons hold the shared store,
 * settings, mapper, counter and refreshers, while factories build a new resolver, filter, reader
 * or presenter on every request. The two presenter factories take their view as a definition
 * parameter and hand that same view on, through parametersOf, to the last dependency they resolve.
 * Koin resolves definitions lazily, so the order of the lines does not set the order in which
 * objects are built.
 */
package app.di3

import app.lifecycle.observers.OutdatedWidgetRefresher
import app.recipes.widget.RecipeWidgetRepository
import app.recipes.widget.WidgetIdFilter
import app.recipes.widget.WidgetIdResolver
import app.recipes.widget.WidgetSettingsUpdater
import app.di.modules.WrapperFactory
import app.rx.isTablet
import app.widget.WidgetConfigReader
import app.widget.WidgetConfigToggle
import app.widget.WidgetCrashSettings
import app.widget.latestrecipe.LatestRecipeWidgetStateMapper
import app.widget.latestrecipe.LatestRecipeWidgetStore
import app.widget.latestrecipe2.LatestRecipeViewModelMapper
import app.widget.latestrecipe2.LatestRecipeWidgetContract
import app.widget.latestrecipe2.LatestRecipeWidgetPresenter
import app.widget2.WidgetCrashDebugSettings
import app.widget3.WidgetRefresher
import app.widget6.WidgetCountTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import widget.view.ResetWidgetPresenter
import widget.view.ResetWidgetView

/** The latest-recipe home-screen widgets: their stored states, presenters and refreshers, as AppModule binds them. */
val widgetModule = module {
    // One store is shared by every consumer, and it gets its own LatestRecipeWidgetStateMapper
    // instead of one resolved from Koin.
    single<RecipeWidgetRepository> { LatestRecipeWidgetStore(get(), LatestRecipeWidgetStateMapper()) }
    // The bound type is the return type of WrapperFactory.invoke, and a fresh instance is made on
    // each get.
    factory(definition = WrapperFactory::invoke)
    factory { WidgetIdResolver(get()) }
    factory { WidgetSettingsUpdater(get()) }
    factory(definition = app.di.modules.ServiceWrapperFactory2::invoke)
    factory { WidgetIdFilter(get()) }
    single<WidgetCrashSettings> { WidgetCrashDebugSettings(get()) }
    factory { WidgetConfigReader(get()) }
    factory { WidgetConfigToggle(get()) }
    // Needs a String registered under the qualifier "imageSize". The tablet flag is read once,
    // when the singleton is first built, and is then fixed for the life of the container.
    single { LatestRecipeViewModelMapper(get<String>(named("imageSize")), androidContext().isTablet()) }
    // Callers must pass the view, for example get { parametersOf(view) }; the tenth argument
    // resolves its dependency with that same view.
    factory { (view: LatestRecipeWidgetContract) ->
        LatestRecipeWidgetPresenter(view, get(), get(), get(), get(), get(), get(), get(), get(), get { parametersOf(view) })
    }
    // Built the same way as the presenter above: the view is both the first argument and the
    // parameter of the last get.
    factory { (view: ResetWidgetView) -> ResetWidgetPresenter(view, get(), get { parametersOf(view) }) }
    single { WidgetCountTracker(get()) }
    single { WidgetRefresher(androidContext(), get()) }
    // Bound through CacheStoreDefinition.create, so one OutdatedWidgetRefresher is shared.
    single<OutdatedWidgetRefresher>(definition = CacheStoreDefinition::create)
}

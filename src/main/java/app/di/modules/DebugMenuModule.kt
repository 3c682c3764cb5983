/*
 * Wires the debug menu into Koin. Each object here implements Koin's definition function type
 * (Scope, ParametersHolder), and debugMenuModule registers it as a single or a factory. The
 * qualified string "default version name" is built once from the package manager. Two consumers
 * read it: the version-name store uses it as its fallback, and the presenter receives it directly.
 * The presenter is a factory that expects its DebugMenuView as a parameter. It passes that same
 * view on when it resolves its MvpPresenterParams, so the view and those params stay paired.
 */
package app.di.modules

import app.cookie.CookieStore
import app.debug.fontstyles.DebugMenuView
import app.debug.fontstyles.SettingsPresenter
import app.debugsettings.GetShortenBackgroundSyncIntervalUseCase
import app.debugsettings.LoadAlternativeHomeDocumentUrlUseCase
import app.debugsettings.LoadLandaRaServerUseCase
import app.debugsettings.LoadVersionNameUseCase
import app.debugsettings.RemoveAlternativeHomeDocumentUrlUseCase
import app.debugsettings.RemoveLandaRaServerUseCase
import app.debugsettings.ResetSafeguardCookieUseCase
import app.debugsettings.SafeguardCookieUseCase
import app.debugsettings.SaveVersionNameUseCase
import app.debugsettings.SetAlternativeHomeDocumentUrlUseCase
import app.debugsettings.SetLandaRaServerUseCase
import app.debugsettings.SetSafeguardCookieUseCase
import app.debugsettings.SetShortenBackgroundSyncIntervalUseCase
import app.keyvalue.KeyValueRepository
import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import app.notifications.RemoveNotificationFuzzinessUseCase
import app.presenter.base.MvpPresenterParams
import app.settings.cookie.VersionNameSettingsStore
import app.widget.WidgetConfigReader
import app.widget.WidgetConfigToggle
import app.widget.WidgetCrashSettings
import app.widget2.WidgetCrashDebugSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import storage.VersionNameStore

/** The app's own version name, which the debug menu's override falls back to. */
object DefaultVersionNameDefinition : Function2<Scope, ParametersHolder, String> {
    /**
     * Asks the package manager for the app's own package with flags 0. A null versionName becomes
     * an empty string, so this String definition never yields null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): String =
        scope.androidContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionName.orEmpty() }
}

/**
 * Binds VersionNameStore to the settings-backed store. The qualifier it reads must match the one
 * used when the string is registered, or resolution fails.
 */
object VersionNameStoreDefinition : Function2<Scope, ParametersHolder, VersionNameStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionNameStore =
        VersionNameSettingsStore(scope.get<KeyValueRepository>(), scope.get(named("default version name")))
}

/**
 * Widget crash settings are kept in the shared key-value repository.
 */
object WidgetCrashSettingsDefinition : Function2<Scope, ParametersHolder, WidgetCrashSettings> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetCrashSettings =
        WidgetCrashDebugSettings(scope.get<KeyValueRepository>())
}

/** The debug menu's presenter; its view is the first parameter. */
object SettingsPresenterDefinition : Function2<Scope, ParametersHolder, SettingsPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsPresenter {
        // Read by type, so the caller must pass a DebugMenuView among the parameters. The same
        // instance is reused below to bind the presenter params.
        val view = parameters.get<DebugMenuView>()
        // The use cases built inline are new for each presenter. Each bare scope.get() resolves by
        // the type of the constructor parameter in its position. The version name needs its
        // qualifier because an unqualified String lookup would not find that definition.
        return SettingsPresenter(
            view,
            LoadVersionNameUseCase(scope.get()),
            SaveVersionNameUseCase(scope.get()),
            scope.get(),
            scope.get(),
            WidgetConfigToggle(scope.get()),
            WidgetConfigReader(scope.get()),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            SetAlternativeHomeDocumentUrlUseCase(scope.get(), scope.get()),
            LoadAlternativeHomeDocumentUrlUseCase(scope.get()),
            RemoveAlternativeHomeDocumentUrlUseCase(scope.get(), scope.get()),
            SetLandaRaServerUseCase(scope.get()),
            LoadLandaRaServerUseCase(scope.get()),
            RemoveLandaRaServerUseCase(scope.get()),
            RemoveNotificationFuzzinessUseCase(scope.get()),
            LoadRemoveNotificationFuzzinessUseCase(scope.get()),
            SetShortenBackgroundSyncIntervalUseCase(scope.get()),
            GetShortenBackgroundSyncIntervalUseCase(scope.get()),
            SetSafeguardCookieUseCase(scope.get()),
            ResetSafeguardCookieUseCase(scope.get()),
            scope.get(),
            scope.get(named("default version name")),
            scope.get<MvpPresenterParams> { parametersOf(view) }
        )
    }
}

/** The debug menu: its settings stores, the safeguard cookie that each request sends, and its presenter. */
val debugMenuModule: Module = module {
    single<String>(named("default version name"), definition = DefaultVersionNameDefinition)
    single<VersionNameStore>(definition = VersionNameStoreDefinition)
    // Singles: the cookie store and the safeguard use case built over it are created once and
    // shared by every consumer in the container.
    single<CookieStore>(definition = CookieStoreFactory)
    single { SafeguardCookieUseCase(get()) }
    single<WidgetCrashSettings>(definition = WidgetCrashSettingsDefinition)
    factory(definition = SyncWrapperDefinition)
    factory(definition = StoreDefinition)
    // A factory, so each debug screen gets its own presenter bound to its own view.
    factory<SettingsPresenter>(definition = SettingsPresenterDefinition)
}

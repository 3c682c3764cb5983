package app.di3

import app.di.modules.clockModule
import app.realm.LogoutExecutor
import locale.LoadLocaleUseCase
import notification.NotificationChannelHelper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The bindings of AppModuleConfig that are in the build, written as AppModuleConfig writes them;
 * Koin takes a definition as an extension function, so each object is passed as ::invoke.
 * Once AppModuleConfig compiles, `module { AppModuleConfig.configure(this) }` takes this module's
 * place in koinModules.
 */
val startModule = module {
    single<LogoutExecutor>(definition = ApplicationDefinition::invoke)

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
}

/**
 * Every Koin module of the app, in one list; EvromexApplication starts Koin with it. Modules join
 * as their files compile: AppModuleConfig (through startModule above), appModule and app2Module
 * (AppModules.kt, AppModule.kt), DataModules.getModule(), app.di2.serviceModule,
 * shoppinglist.appModule and the modules of app/di/modules.
 */
val koinModules: List<Module> = listOf(
    startModule,
    clockModule,
)

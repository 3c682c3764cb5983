package app.di3

import app.forceupdate.ObserveForceUpdateUseCase
import app.lifecycle.observers.ForceUpdateChecker
import app.lifecycle.observers.LegalUpdateNotifier
import app.profile.model.ObserveLegalUpdateUseCase
import app.version.MinimumVersionChecker
import homerepository.MinimumVersionProvider
import org.koin.dsl.module

/** The force update and legal update checks that run when the app comes to the foreground. */
val appUpdateModule = module {
    single<MinimumVersionProvider> { MinimumVersionChecker(get()) }
    factory { ObserveForceUpdateUseCase(get()) }
    factory { ObserveLegalUpdateUseCase(get()) }
    single<ForceUpdateChecker>(definition = ForceUpdateCheckerDefinition::invoke)
    single<LegalUpdateNotifier>(definition = LegalUpdateNotifierDefinition::invoke)
}

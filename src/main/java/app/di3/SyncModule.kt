package app.di3

import core.ClockProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import sync.SyncWorkerHelper
import sync.lifecycle.BackgroundSyncObserver
import syncinterval.ShortenBackgroundSyncIntervalUseCase

/**
 * The background sync: the one-time sync scheduler, the observer that schedules the periodic syncs
 * on start (an application lifecycle observer, login and logout handler) and the "sync all"
 * action handler.
 */
val syncModule: Module = module {
    single { ClockProvider(get()) }

    single { ShortenBackgroundSyncIntervalUseCase(get()) }

    single<SyncWorkerHelper>(definition = SyncWorkerHelperDefinition::invoke)

    single<BackgroundSyncObserver>(definition = BackgroundSyncObserverDefinition::invoke)

    single(definition = app.di.modules.ImageCacheFactory)

    single { app.di.modules.SyncTokenActionHandler(get()) }
}

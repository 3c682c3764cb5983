/*
 * Builds the BackgroundSyncObserver from four dependencies resolved in the given Koin scope; the
 * parameters holder is not read.
 */
package app.di3

import android.content.Context
import app.keyvalue.KeyValueRepository
import core.ClockProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sync.lifecycle.BackgroundSyncObserver
import syncinterval.ShortenBackgroundSyncIntervalUseCase

/**
 * The lifecycle observer list and the login handler list both resolve a BackgroundSyncObserver.
 */
internal object BackgroundSyncObserverDefinition : Function2<Scope, ParametersHolder, BackgroundSyncObserver> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BackgroundSyncObserver =
        BackgroundSyncObserver(
            p1.get<Context>(),
            p1.get<ClockProvider>(),
            p1.get<ShortenBackgroundSyncIntervalUseCase>(),
            p1.get<KeyValueRepository>(),
        )
}

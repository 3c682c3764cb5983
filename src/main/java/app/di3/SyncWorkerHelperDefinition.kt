/*
 * Supplies the Koin definition that syncModule binds as the SyncWorkerHelper singleton: a
 * OneTimeSyncScheduler built from the scope's Context and KeyValueRepository.
 */
package app.di3

import android.content.Context
import app.keyvalue.KeyValueRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sync.SyncWorkerHelper
import sync.lifecycle.OneTimeSyncScheduler

internal object SyncWorkerHelperDefinition : Function2<Scope, ParametersHolder, SyncWorkerHelper> {
    /**
     * The parameters holder p2 is ignored; both dependencies are resolved from the scope, so each
     * must be registered there or the lookup throws.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SyncWorkerHelper =
        OneTimeSyncScheduler(p1.get<Context>(), p1.get<KeyValueRepository>())
}

/*
 * Builds a RemoteConfigObserver around the RemoteConfigStreamProvider resolved from the given Koin
 * scope; that provider must already be defined there.
 */
package app.di3

import app.lifecycle.observers.RemoteConfigObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remoteconfig4.RemoteConfigStreamProvider

object AuthStoreDefinition {
    fun create(
        scope: Scope,
        parameters: ParametersHolder
    ): RemoteConfigObserver = RemoteConfigObserver(
        scope.get<RemoteConfigStreamProvider>(),
    )
}

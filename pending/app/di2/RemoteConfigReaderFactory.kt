/*
 * Creates a RemoteConfigReader, resolving its single dependency by type from the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.RemoteConfigReader

object RemoteConfigReaderFactory {

    fun create(scope: Scope, params: ParametersHolder) = RemoteConfigReader(
        scope.get()
    )
}

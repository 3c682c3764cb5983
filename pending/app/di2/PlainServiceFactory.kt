/*
 * Builds a RemoteConfigLookup whose one constructor argument is resolved from the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.RemoteConfigLookup

object PlainServiceFactory {

    fun create(scope: Scope, params: ParametersHolder) = RemoteConfigLookup(
        scope.get()
    )
}

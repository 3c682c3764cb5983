/*
 * Creates a ConfigSessionHandler from one dependency looked up in the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.ConfigSessionHandler

object StorageFactory {

    fun create(scope: Scope, params: ParametersHolder) = ConfigSessionHandler(
        scope.get()
    )
}

/*
 * Creates a ListUtils instance from one dependency resolved from the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.ListUtils

object ListUtilsFactory {

    fun create(scope: Scope, params: ParametersHolder) = ListUtils(
        scope.get()
    )
}

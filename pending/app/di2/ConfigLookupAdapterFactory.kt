/*
 * Builds a ConfigLookupAdapter whose single constructor argument Koin resolves from the scope by
 * type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.ConfigLookupAdapter

data object ConfigLookupAdapterFactory {

    fun create(scope: Scope, params: ParametersHolder) = ConfigLookupAdapter(
        scope.get()
    )
}

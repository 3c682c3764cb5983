/*
 * Creates a ConfigValueReader, letting Koin resolve its one constructor argument from the given
 * scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.ConfigValueReader

data object ConfigValueReaderFactory {

    fun create(scope: Scope, params: ParametersHolder) = ConfigValueReader(
        scope.get()
    )
}

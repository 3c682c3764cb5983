/*
 * Creates a VariantItemMapper with no arguments; nothing is looked up in the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal data object PlainFactory {

    fun create(scope: Scope, params: ParametersHolder) = VariantItemMapper()
}

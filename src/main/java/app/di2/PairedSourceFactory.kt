/*
 * Builds a CheckSubscriptionUseCase from two dependencies, each resolved from the Koin scope by
 * its parameter type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.CheckSubscriptionUseCase

data object PairedSourceFactory {

    fun create(scope: Scope, params: ParametersHolder) = CheckSubscriptionUseCase(
        scope.get(),
        scope.get()
    )
}

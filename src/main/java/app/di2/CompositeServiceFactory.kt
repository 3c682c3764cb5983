/*
 * Builds a FirebaseExperimentObserver from two dependencies, each resolved from the Koin scope by
 * its parameter type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.lifecycle.observers.FirebaseExperimentObserver

object CompositeServiceFactory {

    fun create(scope: Scope, params: ParametersHolder) = FirebaseExperimentObserver(
        scope.get(),
        scope.get()
    )
}

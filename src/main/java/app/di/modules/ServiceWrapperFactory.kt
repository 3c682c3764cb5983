/*
 * Koin definition that constructs an EnvironmentProvider around one dependency looked up in the
 * scope by type.
 */
package app.di.modules

import app.home.action.EnvironmentProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceWrapperFactory : Function2<Scope, ParametersHolder, EnvironmentProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EnvironmentProvider = EnvironmentProvider(p1.get())
}

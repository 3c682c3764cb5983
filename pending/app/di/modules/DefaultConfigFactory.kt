/*
 * Builds a fresh DefaultConfig that takes no constructor arguments, so nothing is looked up in the
 * Koin scope.
 */
package app.di.modules

import notificationcenter.DefaultConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultConfigFactory : Function2<Scope, ParametersHolder, DefaultConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DefaultConfig = DefaultConfig()
}

/*
 * Koin definition creating ServiceSettings, whose one constructor argument the scope supplies by
 * type lookup.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.ServiceSettings

object ServiceSettingsFactory : Function2<Scope, ParametersHolder, ServiceSettings> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ServiceSettings = ServiceSettings(p1.get())
}

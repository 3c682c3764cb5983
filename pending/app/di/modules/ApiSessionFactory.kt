/*
 * Koin definition that builds a new ApiSession, resolving its single constructor argument from the
 * scope by type.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.ApiSession

object ApiSessionFactory : Function2<Scope, ParametersHolder, ApiSession> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApiSession = ApiSession(p1.get())
}

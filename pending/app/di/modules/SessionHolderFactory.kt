/*
 * Koin definition that builds a SessionHolder from a single dependency resolved in the scope by
 * type.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.SessionHolder

object SessionHolderFactory : Function2<Scope, ParametersHolder, SessionHolder> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SessionHolder = SessionHolder(p1.get())
}

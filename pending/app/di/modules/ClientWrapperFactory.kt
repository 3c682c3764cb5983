/*
 * Koin definition building a ClientWrapper whose single constructor argument is resolved from the
 * scope by its expected type.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.ClientWrapper

object ClientWrapperFactory : Function2<Scope, ParametersHolder, ClientWrapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ClientWrapper = ClientWrapper(p1.get())
}

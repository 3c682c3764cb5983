/*
 * Builds a NotificationActionHandler for Koin, resolving both of its constructor arguments from
 * the scope by their parameter types.
 */
package app.di.modules

import notifications.NotificationActionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountRepositoryFactory : Function2<Scope, ParametersHolder, NotificationActionHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationActionHandler = NotificationActionHandler(p1.get(), p1.get())
}

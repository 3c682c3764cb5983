/*
 * Creates a LoadNotificationEnabledStateUseCase whose only constructor argument is resolved from
 * the current scope by the parameter's type.
 */
package app.di.modules

import notificationsettings.LoadNotificationEnabledStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataStoreWrapperFactory : Function2<Scope, ParametersHolder, LoadNotificationEnabledStateUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoadNotificationEnabledStateUseCase = LoadNotificationEnabledStateUseCase(p1.get())
}

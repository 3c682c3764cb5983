/*
 * Creates an UpdateNotificationEnabledStateUseCase, passing it the single dependency resolved from
 * the scope by constructor parameter type.
 */
package app.di.modules

import notificationsettings.UpdateNotificationEnabledStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreferenceWrapperFactory : Function2<Scope, ParametersHolder, UpdateNotificationEnabledStateUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateNotificationEnabledStateUseCase = UpdateNotificationEnabledStateUseCase(p1.get())
}

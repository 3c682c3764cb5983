/*
 * Builds an ObserveNotificationCenterItemsFromDbUseCase, taking its single dependency from the
 * scope by type; each invocation constructs a new instance.
 */
package app.di.modules

import app.notificationcenter.usecase.ObserveNotificationCenterItemsFromDbUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConnectionWrapperFactory : Function2<Scope, ParametersHolder, ObserveNotificationCenterItemsFromDbUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ObserveNotificationCenterItemsFromDbUseCase = ObserveNotificationCenterItemsFromDbUseCase(p1.get())
}

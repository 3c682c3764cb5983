/*
 * Supplies a NotificationCenterUseCase built on the scope's NotificationCenterRepository; the
 * repository must be resolvable in Koin, and injection parameters are ignored.
 */
package app.di.modules

import app.notifications.NotificationCenterRepository
import app.notifications.NotificationCenterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationCenterUseCaseFactory : (Scope, ParametersHolder) -> NotificationCenterUseCase { override fun invoke(s: Scope, h: ParametersHolder) = NotificationCenterUseCase(s.get<NotificationCenterRepository>()) }

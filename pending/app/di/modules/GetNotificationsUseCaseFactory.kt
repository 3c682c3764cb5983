/*
 * Creates a new GetNotificationsUseCase on each call, handing it the NotificationCenterRepository
 * that the scope resolves; the parameter holder is unused.
 */
package app.di.modules

import app.notifications.GetNotificationsUseCase
import app.notifications.NotificationCenterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetNotificationsUseCaseFactory : (Scope, ParametersHolder) -> GetNotificationsUseCase { override fun invoke(s: Scope, h: ParametersHolder) = GetNotificationsUseCase(s.get<NotificationCenterRepository>()) }

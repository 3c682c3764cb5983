/*
 * Koin definition that constructs a NotificationCenterStore over the NotificationCenterRepository
 * taken from the scope, so resolution fails if that repository is unregistered.
 */
package app.di.modules

import app.notifications.NotificationCenterRepository
import app.notifications.NotificationCenterStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationCenterStoreFactory : (Scope, ParametersHolder) -> NotificationCenterStore { override fun invoke(s: Scope, h: ParametersHolder) = NotificationCenterStore(s.get<NotificationCenterRepository>()) }

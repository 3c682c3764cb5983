/*
 * Builds a PushRepository that receives the NotificationCenterRepository fetched from the scope at
 * invocation; no injection parameters are consumed.
 */
package app.di.modules

import app.notifications.NotificationCenterRepository
import app.notifications.PushRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushRepositoryFactory : (Scope, ParametersHolder) -> PushRepository { override fun invoke(s: Scope, h: ParametersHolder) = PushRepository(s.get<NotificationCenterRepository>()) }

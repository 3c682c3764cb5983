/*
 * Creates a NotificationItemDbMapper with no constructor arguments each time it runs, leaving the
 * scope and parameters untouched.
 */
package app.di.modules

import app.notifications4.NotificationItemDbMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationItemDbMapperFactory : (Scope, ParametersHolder) -> NotificationItemDbMapper { override fun invoke(s: Scope, h: ParametersHolder) = NotificationItemDbMapper() }

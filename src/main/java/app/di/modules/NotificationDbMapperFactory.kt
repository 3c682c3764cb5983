/*
 * Returns a new NotificationDbMapper, built with no arguments, on each invocation; scope and
 * parameters are unused.
 */
package app.di.modules

import app.notifications4.NotificationDbMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationDbMapperFactory : (Scope, ParametersHolder) -> NotificationDbMapper { override fun invoke(s: Scope, h: ParametersHolder) = NotificationDbMapper() }

/*
 * Koin factory wrapping the dependency bound under the "logout handlers" name into LogoutHandlers;
 * the qualifier must match that binding.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import session.LogoutHandlers

@Suppress("UNUSED_PARAMETER")
internal object LogoutHandlersFactory : (Scope, ParametersHolder) -> LogoutHandlers {
    override fun invoke(p1: Scope, p2: ParametersHolder): LogoutHandlers {
        return LogoutHandlers(p1.get(named("logout handlers")))
    }
}

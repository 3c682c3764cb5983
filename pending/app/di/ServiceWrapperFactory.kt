/*
 * Koin factory binding LogoutRepository to LogoutRepositoryImpl, whose one argument is resolved
 * from the scope by its inferred type.
 */
package app.di

import app.account.LogoutRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.LogoutRepository

@Suppress("UNUSED_PARAMETER")
internal object ServiceWrapperFactory : (Scope, ParametersHolder) -> LogoutRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): LogoutRepository {
        return LogoutRepositoryImpl(p1.get())
    }
}

/*
 * Builds a QueryRepository with three dependencies, each resolved from the scope by the type of
 * the matching constructor parameter.
 */
package app.di.modules

import notificationcenter.QueryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QueryRepositoryFactory : Function2<Scope, ParametersHolder, QueryRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): QueryRepository = QueryRepository(p1.get(), p1.get(), p1.get())
}

/*
 * Builds a MinimumVersionRepository for Koin, passing it the one dependency that the scope
 * resolves by type.
 */
package app.di.modules

import homerepository.MinimumVersionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object MinimumVersionRepositoryFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): MinimumVersionRepository {
        return MinimumVersionRepository(scope.get())
    }
}

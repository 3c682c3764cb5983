/*
 * Builds the MergeSource as a ServedRepositoryImpl from three Koin lookups. The middle lookup must
 * find the HomeRepository registered under the "evromex served scs repository" qualifier, and the
 * other two resolve by type.
 */
package app.di.modules

import homerepository.HomeRepository
import app.served.ServedRepositoryImpl
import app.sources.MergeSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ServedRepositoryFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): MergeSource {
        return ServedRepositoryImpl(
            scope.get(),
            scope.get<HomeRepository>(named("evromex served scs repository")),
            scope.get()
        )
    }
}

package app.di.modules

import app.welnonor.data.WelnoNorDataSource
import app.welnonor.data.WelnoNorRepositoryAdapter
import app.welnonor.repository.WelnoNorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adapts the data-layer WelnoNorDataSource to the domain WelnoNorRepository interface. No
 * other binding is taken from the scope.
 */
internal object ResourceWrapperDefinition : Function2<Scope, ParametersHolder, WelnoNorRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): WelnoNorRepository =
        WelnoNorRepositoryAdapter(
            dataSource = scope.get<WelnoNorDataSource>(),
        )
}

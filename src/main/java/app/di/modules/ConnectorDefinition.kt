/*
 * Provides the ConnectorResult binding as a ConnectorFactory wired from three scope lookups:
 * ConnectorBase, EnvironmentRepository and TokenSource.
 */
package app.di.modules

import app.connector.ConnectorBase
import app.connector.ConnectorFactory
import app.repository.EnvironmentRepository
import app.connector.ConnectorResult
import app.token.TokenSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectorDefinition : Function2<Scope, ParametersHolder, ConnectorResult> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectorResult = ConnectorFactory(
        connector = scope.get<ConnectorBase>(),
        environmentRepository = scope.get<EnvironmentRepository>(),
        userAgentSource = scope.get<TokenSource>(),
    )
}

/*
 * Exposes a MinimumVersionChecker as the MinimumVersionProvider, reading remote configs from the
 * bound RemoteConfigExperimentRepository; the import alias only renames that type inside this
 * file.
 */
package app.di.modules

import app.experiments.RemoteConfigExperimentRepository as RemoteConfigsWrapperRepository
import app.version.MinimumVersionChecker
import homerepository.MinimumVersionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProviderWrapperDefinition : Function2<Scope, ParametersHolder, MinimumVersionProvider> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MinimumVersionProvider = MinimumVersionChecker(
        remoteConfigs = scope.get<RemoteConfigsWrapperRepository>(),
    )
}

/*
 * Supplies the RemoteConfigExperimentRepository binding as a FirebaseRemoteConfigRepository built
 * with no arguments; nothing is taken from the scope or the parameters.
 */
package app.di.modules

import app.experiments.RemoteConfigExperimentRepository
import app.remoteconfig2.FirebaseRemoteConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyStoreDefinition2 : Function2<Scope, ParametersHolder, RemoteConfigExperimentRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigExperimentRepository =
        FirebaseRemoteConfigRepository()
}

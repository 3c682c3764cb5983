/*
 * Gives Koin a function that builds a RemoteConfigValues instance and exposes it only as a
 * RemoteConfigsWrapperRepository.
 */
package app.di.modules

import app.experiments.RemoteConfigExperimentRepository
import app.realm.RemoteConfigValues
import app.mobile.result.MobileResult
import app.repository.RemoteConfigsWrapperRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Combines the MobileResult from MobileCombinedDefinition with the experiment repository from
 * EmptyStoreDefinition2. ProviderWrapperDefinition reads through this.
 */
internal object SessionDefinition2 : Function2<Scope, ParametersHolder, RemoteConfigsWrapperRepository> {

    /**
     * Both dependencies are resolved when this runs, so MobileResult and
     * RemoteConfigExperimentRepository must already be registered in the scope; the parameters
     * holder is unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigsWrapperRepository =
        RemoteConfigValues(
            mobileRepository = scope.get<MobileResult>(),
            firebaseRemoteConfigRepository = scope.get<RemoteConfigExperimentRepository>(),
        )
}

/*
 * Provides the FeatureToggleRepository binding as a RealmFeatureToggleRepository, whose two
 * constructor arguments Koin resolves by their parameter types.
 */
package app.di.modules

import app.realm.RealmFeatureToggleRepository
import app.featuretoggle.FeatureToggleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GatewayFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): FeatureToggleRepository {
        return RealmFeatureToggleRepository(
            scope.get(),
            scope.get()
        )
    }
}

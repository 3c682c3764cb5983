/*
 * Koin factory that builds a GatewayImpl from the scope's FeatureToggleRepository, used as its
 * general feature token provider; the ParametersHolder is not read.
 */
package app.di.modules

import app.articles.GatewayImpl
import app.featuretoggle.FeatureToggleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GatewayDefinition : Function2<Scope, ParametersHolder, GatewayImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GatewayImpl = GatewayImpl(
        generalFeatureTokenProvider = scope.get<FeatureToggleRepository>(),
    )
}

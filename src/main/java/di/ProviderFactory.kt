/*
 * Koin factory function that creates the feature toggle single provider, resolving its feature
 * toggle repository from the scope passed in.
 */
package di

import app.community3.FeatureToggleSingleProvider
import app.featuretoggle.FeatureToggleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderFactory {
    fun create(scope: Scope, params: ParametersHolder): FeatureToggleSingleProvider {
        return FeatureToggleSingleProvider(
            featureToggleRepository = scope.get(),
        )
    }
}

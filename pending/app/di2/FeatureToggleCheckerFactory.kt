/*
 * Constructs a FeatureToggleChecker, its single argument resolved by type from the supplied Koin
 * scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.FeatureToggleChecker

data object FeatureToggleCheckerFactory {

    fun create(scope: Scope, params: ParametersHolder) = FeatureToggleChecker(
        scope.get()
    )
}

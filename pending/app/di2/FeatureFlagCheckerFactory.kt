/*
 * Creates a FeatureFlagChecker with its sole dependency looked up in the Koin scope by type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.FeatureFlagChecker

object FeatureFlagCheckerFactory {

    fun create(scope: Scope, params: ParametersHolder) = FeatureFlagChecker(
        scope.get()
    )
}

/*
 * Constructs a FeatureFlagReader from one dependency that Koin resolves out of the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.FeatureFlagReader

object FeatureFlagReaderFactory {

    fun create(scope: Scope, params: ParametersHolder) = FeatureFlagReader(
        scope.get()
    )
}

/*
 * Builds a LoadLocaleUseCase around the CacheConfig resolved from the scope, such as the
 * LocaleRepository that ApiClientDefinition.create returns.
 */
package app.di3

import locale.CacheConfig
import locale.LoadLocaleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalDataSourceDefinition {
    fun create(
        scope: Scope,
        parameters: ParametersHolder
    ): LoadLocaleUseCase = LoadLocaleUseCase(scope.get<CacheConfig>())
}

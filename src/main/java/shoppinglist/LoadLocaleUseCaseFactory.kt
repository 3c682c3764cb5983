/*
 * Builds a LoadLocaleUseCase from the Koin scope using the unqualified CacheConfig binding; the
 * params holder is not used.
 */
package shoppinglist

import locale.CacheConfig
import locale.LoadLocaleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadLocaleUseCaseFactory {
    fun createLoadLocaleUseCase(scope: Scope, params: ParametersHolder): LoadLocaleUseCase {
        return LoadLocaleUseCase(scope.get<CacheConfig>(CacheConfig::class, null, null))
    }
}

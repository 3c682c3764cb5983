package shoppinglist

import locale.CacheConfig
import locale.LoadLocaleUseCase

internal object LoadLocaleUseCaseFactory {
    fun createLoadLocaleUseCase(scope: Og.a_2, params: Lg.a_2): LoadLocaleUseCase {
        // The use case's single dependency is the CacheConfig resolved from scope.
        return LoadLocaleUseCase(scope.b<CacheConfig>(CacheConfig::class, null, null))
    }
}

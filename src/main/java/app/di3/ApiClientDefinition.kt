/*
 * Builds a LocaleRepository, returned as CacheConfig, whose KeyValueRepository is resolved from
 * the given Koin scope when create runs.
 */
package app.di3

import locale.CacheConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.realm.LocaleRepository
import app.keyvalue.KeyValueRepository

object ApiClientDefinition {
    fun create(
        scope: Scope,
        parameters: ParametersHolder
    ): CacheConfig = LocaleRepository(
        keyValueRepository = scope.get<KeyValueRepository>(),
    )
}

/*
 * Builds a KeyValueFlags from one scope-resolved dependency and hands it out typed only as
 * ConfigReader.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.ConfigReader
import app.home.recipe.KeyValueFlags

data object CacheAdapterFactory {

    fun create(scope: Scope, params: ParametersHolder): ConfigReader = KeyValueFlags(
        scope.get()
    )
}

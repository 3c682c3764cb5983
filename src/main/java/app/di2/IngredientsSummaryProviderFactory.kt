/*
 * Builds an IngredientsSummaryProvider whose single constructor argument is resolved by type from
 * the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ingredients.list.IngredientsSummaryProvider

data object IngredientsSummaryProviderFactory {

    fun create(scope: Scope, params: ParametersHolder) = IngredientsSummaryProvider(
        scope.get()
    )
}

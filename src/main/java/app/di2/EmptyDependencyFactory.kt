/*
 * Creates an AggregatedRecipeRatingMapper, which takes no constructor arguments, so nothing comes
 * from the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rating2.AggregatedRecipeRatingMapper

data object EmptyDependencyFactory {
    fun create(scope: Scope, params: ParametersHolder) = AggregatedRecipeRatingMapper()
}

/*
 * Supplies a new RecipeDtoMapper on each call, with no dependencies from scope or params.
 */
package app.collections2

import app.myrecipes.mapping.RecipeDtoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultStateDefinition {
    fun createDefaultState(scope: Scope, params: ParametersHolder): RecipeDtoMapper {
        return RecipeDtoMapper()
    }
}

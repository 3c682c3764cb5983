/*
 * Wraps the String registered under the "customer recipe recipe source value" qualifier in a
 * RecipeSourceValue.
 */
package app.di3

import org.koin.core.qualifier.named
import recipesource.RecipeSourceValue

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object RecipeSourceValueDefinition : Function2<Scope, ParametersHolder, RecipeSourceValue> {
    /**
     * Resolution fails unless a String is bound under exactly this qualifier text.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RecipeSourceValue =
        RecipeSourceValue(p1.get<String>(named("customer recipe recipe source value")))
}

/*
 * Maps the loaded states to the hasRecipes flag of the first state that matches widgetId. No match
 * yields false.
 */
package app.recipes.widget

import io.reactivex.rxjava3.functions.Function

internal class WidgetStateMapper(private val widgetId: Int) : Function<List<LatestRecipeWidgetState>, Boolean> {

    override fun apply(states: List<LatestRecipeWidgetState>): Boolean =
        states.firstOrNull { it.widgetId == widgetId }
            ?.let { it.hasRecipes } ?: false

}

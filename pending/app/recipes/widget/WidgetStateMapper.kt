package app.recipes.widget

import jf.k_2

internal class WidgetStateMapper(private val widgetId: Int) : k_2<List<LatestRecipeWidgetState>, Boolean> {

    /**
     * Only the first state with this id counts; later ones with the same id are ignored.
     */
    override fun apply(states: List<LatestRecipeWidgetState>): Boolean =
        states.firstOrNull { it.widgetId == widgetId }
            ?.let { it.hasRecipes } ?: false

}

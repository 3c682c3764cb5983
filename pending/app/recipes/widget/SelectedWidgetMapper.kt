package app.recipes.widget

import jf.k_2

/**
 * States whose widgetId is not in widgetIds are ignored; no match, including an empty list, yields
 * defaultWidgetId.
 */
internal class SelectedWidgetMapper(
    private val defaultWidgetId: Int,
    private val widgetIds: IntArray
) : k_2<List<LatestRecipeWidgetState>, Int> {

    // highest amount of recipes among the given widgets, else the default value
    override fun apply(states: List<LatestRecipeWidgetState>): Int =
        states
            .filter { widgetIds.contains(it.widgetId) }
            .maxByOrNull { it.amountOfRecipes }?.amountOfRecipes ?: defaultWidgetId

}

package app.recipes.widget

import io.reactivex.rxjava3.functions.Function

/**
 * States whose widgetId is not in widgetIds are ignored; no match, including an empty list, yields
 * defaultWidgetId.
 */
internal class SelectedWidgetMapper(
    private val defaultWidgetId: Int,
    private val widgetIds: IntArray
) : Function<List<LatestRecipeWidgetState>, Int> {

    // highest amount of recipes among the given widgets, else the default value
    override fun apply(states: List<LatestRecipeWidgetState>): Int =
        states
            .filter { widgetIds.contains(it.widgetId) }
            .maxByOrNull { it.amountOfRecipes }?.amountOfRecipes ?: defaultWidgetId

}

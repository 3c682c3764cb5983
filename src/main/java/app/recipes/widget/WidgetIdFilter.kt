/*
 * Removes from a set of widget ids those that the loaded repository state marks as having recipes,
 * and reads the state once per call.
 */
package app.recipes.widget

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class WidgetIdFilter(
    private val repository: RecipeWidgetRepository
) {

    /**
     * True if any state with this id has hasRecipes, so duplicate states for an id count when one
     * matches.
     */
    private fun matchesActiveState(widgetId: Int, states: List<LatestRecipeWidgetState>) = states.any {
        it.widgetId == widgetId && it.hasRecipes
    }

    /**
     * Ids [1, 2], where only id 1 has recipes, give [2]. An empty state list keeps all ids.
     */
    fun filterStaleWidgetIds(currentWidgetIds: IntArray): Single<IntArray> =
        repository.loadState().map(WidgetIdFilterMapper(currentWidgetIds, this))

    private class WidgetIdFilterMapper(
        private val currentWidgetIds: IntArray,
        private val filter: WidgetIdFilter
    ) : Function<List<LatestRecipeWidgetState>, IntArray> {

        // keeps the ids that have no active state
        override fun apply(states: List<LatestRecipeWidgetState>): IntArray =
            currentWidgetIds.filterNot { filter.matchesActiveState(it, states) }.toIntArray()

    }
}

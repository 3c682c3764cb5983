/*
 * Passes widget settings straight to the repository's buildState and returns the resulting list of
 * widget states as a Single.
 */
package app.recipes.widget

import io.reactivex.rxjava3.core.Single

class WidgetSettingsUpdater(
    private val repository: RecipeWidgetRepository
) {

    fun updateWidgetSettings(
        widgetIds: IntArray,
        enabled: Boolean,
        amountOfRecipes: Int,
        hasRecipes: Boolean
    ): Single<List<LatestRecipeWidgetState>> =
        repository.buildState(widgetIds, enabled, amountOfRecipes, hasRecipes)

}

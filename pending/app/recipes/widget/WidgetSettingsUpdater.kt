package app.recipes.widget

import gf.w_2

class WidgetSettingsUpdater(
    private val repository: RecipeWidgetRepository
) {

    /**
     * The settings pass through unchanged; the result is the list of states the repository builds.
     */
    fun updateWidgetSettings(
        widgetIds: IntArray,
        enabled: Boolean,
        amountOfRecipes: Int,
        hasRecipes: Boolean
    ): w_2<List<LatestRecipeWidgetState>> =
        repository.buildState(widgetIds, enabled, amountOfRecipes, hasRecipes)

}

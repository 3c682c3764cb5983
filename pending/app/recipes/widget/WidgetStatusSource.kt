package app.recipes.widget

import gf.b_2

class WidgetStatusSource(
    private val repository: RecipeWidgetRepository
) {

    /**
     * One enabled flag goes to the repository together with all the given ids.
     */
    fun updateWidgetEnabled(widgetIds: IntArray, enabled: Boolean): b_2 =
        repository.buildRecipeList(widgetIds, enabled)

}

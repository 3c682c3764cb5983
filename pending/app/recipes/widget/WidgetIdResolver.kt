package app.recipes.widget

import gf.w_2

class WidgetIdResolver(
    private val repository: RecipeWidgetRepository
) {

    fun getSelectedWidgetId(widgetIds: IntArray, defaultWidgetId: Int, fromCook: Boolean): w_2<Int> =
        when (fromCook) {
            // Coming from cook skips the repository and returns the default unchanged.
            true -> w_2.y(defaultWidgetId)
            else -> repository.loadState().z(SelectedWidgetMapper(defaultWidgetId, widgetIds))
        }

}

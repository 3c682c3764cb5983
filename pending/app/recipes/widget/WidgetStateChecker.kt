package app.recipes.widget

import gf.w_2

class WidgetStateChecker(
    private val repository: RecipeWidgetRepository
) {

    /**
     * An id with no stored state yields false.
     */
    fun isWidgetEnabled(widgetId: Int): w_2<Boolean> =
        repository.loadState().z(WidgetStateMapper(widgetId))
}

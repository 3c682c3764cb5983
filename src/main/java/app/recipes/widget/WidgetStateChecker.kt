/*
 * Reports whether the given widget id has recipes, according to the repository's loaded state.
 */
package app.recipes.widget

import io.reactivex.rxjava3.core.Single

class WidgetStateChecker(
    private val repository: RecipeWidgetRepository
) {

    fun isWidgetEnabled(widgetId: Int): Single<Boolean> =
        repository.loadState().map(WidgetStateMapper(widgetId))
}

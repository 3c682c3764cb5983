/*
 * Picks a widget id: the default when fromCook is true, otherwise the value SelectedWidgetMapper
 * derives from the loaded repository state.
 */
package app.recipes.widget

import io.reactivex.rxjava3.core.Single

class WidgetIdResolver(
    private val repository: RecipeWidgetRepository
) {

    fun getSelectedWidgetId(widgetIds: IntArray, defaultWidgetId: Int, fromCook: Boolean): Single<Int> =
        when (fromCook) {
            true -> Single.just(defaultWidgetId)
            else -> repository.loadState().map(SelectedWidgetMapper(defaultWidgetId, widgetIds))
        }

}

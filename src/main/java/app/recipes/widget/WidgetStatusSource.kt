/*
 * Forwards an enabled flag for the given widget ids to the repository's buildRecipeList.
 */
package app.recipes.widget

import io.reactivex.rxjava3.core.Completable

class WidgetStatusSource(
    private val repository: RecipeWidgetRepository
) {

    fun updateWidgetEnabled(widgetIds: IntArray, enabled: Boolean): Completable =
        repository.buildRecipeList(widgetIds, enabled)

}

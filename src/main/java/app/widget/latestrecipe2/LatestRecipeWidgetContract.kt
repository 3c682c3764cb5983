/*
 * Callbacks a presenter uses to draw a widget's recipes, empty state or error, and to signal that
 * work has ended.
 */
package app.widget.latestrecipe2

import app.presenter.base.MvpView

interface LatestRecipeWidgetContract: MvpView {
    fun showLatestRecipes(recipes: List<MyRecipeTabViewModel>, shouldWidgetCrash: Boolean)
    fun finish()
    fun showEmptyState(widgetId: Int)
    fun showError()
}

/*
 * A menu-item click callback that sends the clicked item and loading view to
 * RecipeDetailActivity.handleMenuActionFor. It also passes the "recipe_interaction" string. The
 * popup window is not used.
 */
package com.evromex.android.recipe.presentation

import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.LoadingView
import app.menu.MenuItem2

class ItemClickHandler(private val activity: RecipeDetailActivity) : Function3<AnimatedPopupWindow, MenuItem2, LoadingView, Unit> {
    fun openItem(popupWindow: AnimatedPopupWindow, item: MenuItem2, loadingView: LoadingView) {
        // The recipe id and title are read from the activity and presenter at click time, not
        // fixed at construction.
        RecipeDetailActivity.handleMenuActionFor(activity, item, RecipeDetailActivity.getRecipeIdOf(activity), activity.presenter.getRecipeTitle(), loadingView, "recipe_interaction")
    }

    override fun invoke(popupWindow: AnimatedPopupWindow, item: MenuItem2, loadingView: LoadingView) {
        openItem(popupWindow, item, loadingView)
    }
}

/*
 * A click callback for the recipe picker sheet. It passes the clicked item, the recipe id and
 * title captured at construction, and the loading view to
 * RecipeDetailActivity.handleMenuActionFor. The popup window argument is dropped.
 */
package com.evromex.android.recipe.presentation

import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.LoadingView
import app.menu.MenuItem2

class RecipeAddHandler(private val activity: RecipeDetailActivity, private val recipeId: String, private val recipeTitle: String) : Function3<AnimatedPopupWindow, MenuItem2, LoadingView, Unit> {
    fun openItem(popupWindow: AnimatedPopupWindow, item: MenuItem2, loadingView: LoadingView) {
        // The id and title are the ones RecipePickerDialog was built with, so every item on that
        // sheet acts on the same recipe.
        RecipeDetailActivity.handleMenuActionFor(activity, item, recipeId, recipeTitle, loadingView)
    }

    override fun invoke(popupWindow: AnimatedPopupWindow, item: MenuItem2, loadingView: LoadingView) {
        openItem(popupWindow, item, loadingView)
    }
}

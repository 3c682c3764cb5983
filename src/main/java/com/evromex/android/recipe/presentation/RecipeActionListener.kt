/*
 * A two-string callback that starts the recipe options flow for a given recipe id and title.
 */
package com.evromex.android.recipe.presentation

class RecipeActionListener(private val activity: RecipeDetailActivity) : Function2<String, String, Unit> {
    fun showRecipeOptions(recipeId: String, recipeTitle: String) {
        // RecipePickerDialog is the callback. Its Boolean argument becomes withAction when the
        // bookmark item is added to the sheet.
        activity.presenter.loadBookmarkState(recipeId, RecipePickerDialog(activity, recipeId, recipeTitle))
    }

    override fun invoke(recipeId: String, recipeTitle: String) {
        showRecipeOptions(recipeId, recipeTitle)
    }
}

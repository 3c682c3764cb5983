package com.evromex.android.recipe.presentation

import app.attrs2.StyleIds

/**
 * Adds or updates the note for the activity's recipe, chosen by update; a null text is sent as an
 * empty one, which the server refuses.
 */
internal class ToggleNoteSuspendAction(
    private val update: Boolean,
    private val activity: RecipeDetailActivity,
) : suspend (String?) -> Boolean {
    override suspend fun invoke(p1: String?): Boolean {
        val presenter = activity.presenter
        val recipeId = RecipeDetailActivity.getRecipeIdOf(activity)
        val saved =
            if (update) {
                presenter.updateRecipeNote(recipeId, p1.orEmpty())
            } else {
                presenter.addRecipeNote(recipeId, p1.orEmpty())
            }
        if (saved) {
            activity.showMessage(
                if (!update) StyleIds.NOTE_ADDED else StyleIds.NOTE_UPDATED,
            )
        } else {
            activity.showError(
                if (!update) StyleIds.NOTE_ADD_FAILED else StyleIds.NOTE_UPDATE_FAILED,
            )
        }
        // The caller receives the presenter's result unchanged.
        return saved
    }
}

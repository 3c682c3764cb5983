/*
 * Suspending callback that deletes the note for the activity's current recipe id through the
 * presenter and returns the presenter's result.
 */
package com.evromex.android.recipe.presentation

internal class LoadNoteSuspendAction(
    private val activity: RecipeDetailActivity,
) : suspend (String?) -> Any? {
    override suspend fun invoke(p1: String?): Any? {
        return activity.presenter.deleteRecipeNote(RecipeDetailActivity.getRecipeIdOf(activity))
    }
}

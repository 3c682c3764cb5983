/*
 * A no-argument callback that hands the activity to RecipeDetailActivity.cancelOf.
 */
package com.evromex.android.recipe.presentation

class DismissAction(private val activity: RecipeDetailActivity) : Function0<Unit> {
    override fun invoke() {
        RecipeDetailActivity.cancelOf(activity)
    }
}

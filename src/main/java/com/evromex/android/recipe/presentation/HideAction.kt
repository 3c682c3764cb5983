/*
 * Callback that hides the action bar through setActionBarShownOf with false; the header calls it
 * when the recipe title is visible.
 */
package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class HideAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        RecipeDetailActivity.setActionBarShownOf(activity, false)
    }
}

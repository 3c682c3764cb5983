/*
 * Callback that shows the action bar through setActionBarShownOf with true; the header calls it
 * when the recipe title becomes invisible.
 */
package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class ShowAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        RecipeDetailActivity.setActionBarShownOf(activity, true)
    }
}

/*
 * Reports dismissal of the recipe sheet to presenter.menuSheetListener.onDismiss.
 */
package com.evromex.android.recipe.presentation

class RecipeAddAction(private val activity: RecipeDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.presenter.menuSheetListener.onDismiss()
    }
}

/*
 * Tells the presenter's menuSheetListener that the menu sheet was dismissed.
 */
package com.evromex.android.recipe.presentation

class ClearAction(private val activity: RecipeDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.presenter.menuSheetListener.onDismiss()
    }
}

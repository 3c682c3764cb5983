/*
 * Reports the sheet's dismissal to the presenter's menuSheetListener.
 */
package com.evromex.android.recipe.presentation

class OpenCollectionAction(private val activity: RecipeDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.presenter.menuSheetListener.onDismiss()
    }
}

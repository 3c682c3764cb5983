/*
 * Setup callback for the rating action sheet. Given the sheet's layout and popup window, it wires
 * the confirm, cancel and save handlers to the activity and preselects the rating captured at
 * construction. invoke forwards both arguments to applyRating.
 */
package com.evromex.android.recipe.presentation

import com.evromex.android.recipe.presentation.reciperating.RecipeRatingActionSheetLayout
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import kotlin.jvm.internal.Lambda

internal class RatingActionSheetLambda(
    private val rating: Int,
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(2),
    Function2<RecipeRatingActionSheetLayout, AnimatedPopupWindow, Unit> {
    override fun invoke(
        p1: RecipeRatingActionSheetLayout,
        p2: AnimatedPopupWindow,
    ) {
        applyRating(p1, p2)
    }

    fun applyRating(
        layout: RecipeRatingActionSheetLayout,
        actionSheet: AnimatedPopupWindow,
    ) {
        // Confirming the popup only cancels the upload, while the layout's cancel button also
        // closes the menu.
        actionSheet.setOnConfirm(ActionSheetDismissAction(activity))
        layout.onCancelButtonClicked = CancelRatingAction(activity)
        layout.onSaveButtonClicked = SaveRatingAction(activity)
        // selectedRating gets the constructor's value as is; no range check happens here.
        layout.selectedRating = rating
    }
}

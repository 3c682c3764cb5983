package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class CancelRatingAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Cancels the pending upload first, then closes the rating sheet.
     */
    override fun invoke() {
        activity.presenter.cancelRatingUpload()
        activity.closeMenu()
    }
}

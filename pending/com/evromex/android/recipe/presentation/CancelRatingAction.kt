package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class CancelRatingAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Cancels the pending upload first, then shows the rating sheet again.
     */
    override fun invoke() {
        activity.presenter.cancelRatingUpload()
        activity.showRatingSheet()
    }
}

/*
 * Callback that asks the activity's presenter to cancel the rating upload; the rating sheet uses
 * it as its confirm handler.
 */
package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class ActionSheetDismissAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.presenter.cancelRatingUpload()
    }
}

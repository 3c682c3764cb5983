/*
 * Save handler for the rating sheet. It receives the chosen rating and the sheet's loading view
 * and hands both to the presenter's uploadUserRating.
 */
package com.evromex.android.recipe.presentation

import com.garrorio.uicomponents.android.LoadingView
import kotlin.jvm.internal.Lambda

internal class SaveRatingAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(2),
    Function2<Int, LoadingView, Unit> {
    override fun invoke(
        p1: Int,
        p2: LoadingView,
    ) {
        saveRating(p1, p2)
    }

    fun saveRating(
        rating: Int,
        loadingView: LoadingView,
    ) {
        // The presenter is read from the activity on each call, not captured when the handler is
        // built.
        activity.presenter.uploadUserRating(rating, loadingView)
    }
}

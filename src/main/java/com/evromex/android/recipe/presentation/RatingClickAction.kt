/*
 * Callback bound directly to a presenter rather than the activity; it asks the presenter to show
 * the user's rating.
 */
package com.evromex.android.recipe.presentation

import app.di2.RecipeDetailsPresenter

internal class RatingClickAction(
    private val presenter: RecipeDetailsPresenter,
) : Function0<Unit> {
    fun onRatingClick() =
        presenter.showUserRatingPublic()

    override fun invoke() {
        onRatingClick()
    }
}

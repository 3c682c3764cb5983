/*
 * A one-string callback that sends the selected tag to presenter.openHashtagSearch.
 */
package com.evromex.android.recipe.presentation

class TagSelectListener(private val activity: RecipeDetailActivity) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        activity.presenter.openHashtagSearch(tag)
    }
}

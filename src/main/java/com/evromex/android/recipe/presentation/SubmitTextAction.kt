/*
 * One-argument callback that toggles the bookmark for the given string through the presenter,
 * passing null as the second argument.
 */
package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class SubmitTextAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        activity.presenter.toggleBookmark(it, null)
    }
}

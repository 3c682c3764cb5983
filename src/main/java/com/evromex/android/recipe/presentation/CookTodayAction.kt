/*
 * Callback that forwards a header click to the activity's cookToday; invoke delegates to
 * cookToday.
 */
package com.evromex.android.recipe.presentation

internal class CookTodayAction(
    private val activity: RecipeDetailActivity,
) : Function0<Unit> {
    fun cookToday() =
        activity.cookToday()

    override fun invoke() {
        cookToday()
    }
}

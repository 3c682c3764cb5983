/*
 * Callback that opens the more menu through the static showMoreMenuOf helper; invoke delegates to
 * moreMenu.
 */
package com.evromex.android.recipe.presentation

internal class MoreMenuAction(
    private val activity: RecipeDetailActivity,
) : Function0<Unit> {
    fun moreMenu() =
        RecipeDetailActivity.showMoreMenuOf(activity)

    override fun invoke() {
        moreMenu()
    }
}

/*
 * One-argument callback that passes a deep-link string and the activity to the static
 * openDeepLinkOf helper.
 */
package com.evromex.android.recipe.presentation

import kotlin.jvm.internal.Lambda

internal class DeepLinkAction(
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(deepLink: String) {
        RecipeDetailActivity.openDeepLinkOf(activity, deepLink)
    }
}

/*
 * Wraps an optional LoadingView. Each loading change is forwarded to it, and nothing is forwarded
 * when it is null.
 */
package com.evromex.android.recipe.presentation

import com.garrorio.uicomponents.android.LoadingView

class ProgressListener(private val delegate: LoadingView?, private val activity: RecipeDetailActivity) : LoadingView {
    override fun setLoading(isLoading: Boolean) {
        delegate?.setLoading(isLoading)
        // Only the switch to false reaches the activity, through setLoadingVisible. A value of
        // true is only forwarded.
        if (!isLoading) {
            activity.setLoadingVisible()
        }
    }
}

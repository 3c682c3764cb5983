/*
 * A LoadingView whose setLoading ignores every value it receives.
 */
package com.evromex.android.recipe.presentation

import com.garrorio.uicomponents.android.LoadingView

class NoOpProgressListener : LoadingView {
    override fun setLoading(isLoading: Boolean) {
    }
}

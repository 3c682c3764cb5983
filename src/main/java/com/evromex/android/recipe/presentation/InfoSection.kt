/*
 * A composable-lambda wrapper that hands viewModel.stepGroupViewModel to StepsPresentation. It
 * skips the group when the change flags and the composer allow it, and it brackets the call with
 * trace events only while a trace runs.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.di2.RecipeViewModel
import recipesteps.StepsPresentation

class InfoSection(private val viewModel: RecipeViewModel) : Function2<Composer, Int, Unit> {
    fun renderInfo(composer: Composer, i: Int) {
        // (i and 0xb) must equal 2 and composer.skipping must be true to skip. Either one failing,
        // such as i = 0, draws the steps.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1145633778, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:404)")
            }
            composer.compose(8) { StepsPresentation(viewModel.stepGroupViewModel) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderInfo(composer, i)
    }
}

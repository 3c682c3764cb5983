/*
 * A composable-lambda wrapper that draws viewModel.usefulItems through showUsefulItems. It does
 * this unless recomposition can skip the group, and it wraps the call in trace events only while
 * tracing is on.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.di2.RecipeViewModel
import usefulitems.showUsefulItems

class ContentSection(private val viewModel: RecipeViewModel) : Function2<Composer, Int, Unit> {
    fun renderContent(composer: Composer, i: Int) {
        // For example, i = 2 and a skipping composer reuse the old output. With i = 6, 6 and 0xb
        // gives 2, so it also skips. With i = 1 the content is drawn.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-876468400, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:393)")
            }
            composer.compose(8) { showUsefulItems(viewModel.usefulItems) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderContent(composer, i)
    }
}

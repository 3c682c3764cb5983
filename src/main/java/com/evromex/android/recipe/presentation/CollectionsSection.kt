/*
 * A composable-lambda wrapper. When recomposition is not skipped, it draws viewModel.inCollections
 * through the imported collections.renderCollections. It supplies a CollectionSelectListener, so
 * tapping a collection opens it through the presenter. Trace events surround that call only while
 * a trace is running.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import collections.renderCollections
import app.di2.RecipeViewModel

class CollectionsSection(private val viewModel: RecipeViewModel, private val activity: RecipeDetailActivity) : Function2<Composer, Int, Unit> {
    fun renderCollections(composer: Composer, i: Int) {
        // The group is skipped when (i and 0xb) == 2 and the composer allows skipping. For
        // example, i = 2 gives 2 and skips, while i = 3 gives 3 and redraws. Each redraw builds a
        // new CollectionSelectListener.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1280216467, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:412)")
            }
            // With a composable lambda this resolves to the imported collections.renderCollections, not
            // this two-parameter member, so it does not recurse.
            composer.compose(8) { renderCollections(viewModel.inCollections, CollectionSelectListener(activity)) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderCollections(composer, i)
    }
}

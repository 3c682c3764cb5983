/*
 * A composable-lambda wrapper that draws viewModel.tags through showTags with a TagSelectListener,
 * so tapping a tag starts a hashtag search through the presenter. The group is skipped when
 * allowed, and it is traced only while tracing is active.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.di2.RecipeViewModel
import tags.showTags

class TagSection(private val viewModel: RecipeViewModel, private val activity: RecipeDetailActivity) : Function2<Composer, Int, Unit> {
    fun renderTags(composer: Composer, i: Int) {
        // The group is skipped only if (i and 0xb) == 2 and composer.skipping is true. Otherwise
        // the tags are redrawn with a new listener.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1011051089, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:397)")
            }
            composer.compose(8) { showTags(viewModel.tags, TagSelectListener(activity)) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderTags(composer, i)
    }
}

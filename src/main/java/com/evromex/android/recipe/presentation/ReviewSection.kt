/*
 * A composable-lambda wrapper that draws viewModel.originCountry through OriginCountry. It skips
 * the whole group when the change flags allow, and it adds trace events only while tracing is on.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.di2.OriginCountry
import app.di2.RecipeViewModel

class ReviewSection(private val viewModel: RecipeViewModel) : Function2<Composer, Int, Unit> {
    fun renderReviews(composer: Composer, i: Int) {
        // (i and 0xb) == 2 means no input is flagged as changed. For example, i = 10 gives 10 and
        // 11 = 10, which is not 2, so the content is drawn.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1199578119, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:437)")
            }
            composer.compose(0) { OriginCountry(viewModel.originCountry) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderReviews(composer, i)
    }
}

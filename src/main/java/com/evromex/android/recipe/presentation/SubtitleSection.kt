/*
 * A composable-lambda wrapper around a single NutritionItemViewModel, given directly rather than
 * taken from a RecipeViewModel. It draws that view model with NutritionPresentation unless the
 * group can be skipped, and it records trace events only while a trace is running.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.nutrition.NutritionItemViewModel
import app.nutrition.NutritionPresentation

class SubtitleSection(private val viewModel: NutritionItemViewModel) : Function2<Composer, Int, Unit> {
    fun renderSubtitle(composer: Composer, i: Int) {
        // For example, i = 2 on a skipping composer keeps the previous output. i = 3 sets a bit
        // inside 0xb, so the nutrition item is drawn again.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-487361210, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous>.<anonymous> (RecipeDetailActivity.kt:408)")
            }
            composer.compose(0) { NutritionPresentation(viewModel) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderSubtitle(composer, i)
    }
}

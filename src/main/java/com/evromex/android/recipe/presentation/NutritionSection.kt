/*
 * A composable-lambda wrapper that skips its group when the change flags and composer allow it.
 * Otherwise it draws the view model's devices section. Trace start and end surround the call only
 * while tracing is active.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import devices.DevicesAndAccessoriesPresentation
import app.di2.RecipeViewModel

/**
 * Draws viewModel.devicesAccessoriesViewModel through DevicesAndAccessoriesPresentation.
 */
class NutritionSection(private val viewModel: RecipeViewModel) : Function2<Composer, Int, Unit> {
    fun renderNutrition(composer: Composer, i: Int) {
        // Skipping needs both conditions. For example, i = 2 with composer.skipping true skips,
        // but i = 2 with skipping false still draws.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1414799156, i, -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:423)")
            }
            composer.compose(8) { DevicesAndAccessoriesPresentation(viewModel.devicesAccessoriesViewModel) }
            // Tracing is checked again before ending, so traceEventEnd runs only while a trace is
            // in progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        renderNutrition(composer, i)
    }
}

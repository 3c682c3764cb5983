/*
 * Compose content lambda that renders the ingredient list of one RecipeViewModel. invoke forwards
 * to viewStateContent. viewStateContent skips when Compose reports no change; otherwise, inside an
 * optional trace section, it composes IngredientPresentation with the view model's ingredient view
 * models. It holds no activity and wires no callbacks.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ingredients.IngredientPresentation
import kotlin.jvm.internal.Lambda
import app.di2.RecipeViewModel

internal class ViewStateContentLambda(
    private val viewModel: RecipeViewModel,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        viewStateContent(p1, p2)
    }

    fun viewStateContent(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: keep the current content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end are both guarded by isTraceInProgress, so a trace section is never
            // left open.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1987662873,
                    changed,
                    -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateView.<anonymous>.<anonymous> (RecipeDetailActivity.kt:387)",
                )
            }
            // ingredientsViewModels is read on each composition, so a changed list reaches the
            // screen only when this lambda runs again.
            composer.compose(8) { IngredientPresentation(viewModel.ingredientsViewModels) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/*
 * Compose content lambda for the tips and notes section. After the skip check and an optional
 * trace start, it reads the recipe id from the activity. It then composes TipsPresentation with
 * the view model, a deep-link handler, a note-save handler that adds or updates depending on
 * update, a note-delete handler and that id.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import recipe.presentation.hints.TipsPresentation
import app.di2.TipsAndNotesViewModel
import kotlin.jvm.internal.Lambda

internal class TipsNotesContentLambda(
    private val viewModel: TipsAndNotesViewModel,
    private val activity: RecipeDetailActivity,
    private val update: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        tipsNotesContent(p1, p2)
    }

    fun tipsNotesContent(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: keep the current content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    921125881,
                    changed,
                    -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateTipsAndNotes.<anonymous>.<anonymous> (RecipeDetailActivity.kt:1027)",
                )
            }
            // This id is taken at composition time, whereas the note handlers read the id again
            // from the activity each time they run.
            val recipeId = RecipeDetailActivity.getRecipeIdOf(activity)
            composer.compose(4616) {
                TipsPresentation(viewModel, DeepLinkAction(activity), ToggleNoteSuspendAction(update, activity), LoadNoteSuspendAction(activity), recipeId)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

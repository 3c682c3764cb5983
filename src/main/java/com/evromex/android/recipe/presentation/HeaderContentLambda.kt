/*
 * Compose content lambda that draws the recipe detail header for one RecipeViewModel. After the
 * skip check and an optional trace start, it builds a RecipeHeaderActions bundle whose callbacks
 * all lead back to the activity or its presenter. It then composes RecipeDetailHeader with the
 * view model, those actions and the view model's isPreview flag. The trace end has the same guard
 * as the start.
 */
package com.evromex.android.recipe.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.recipe.header.RecipeDetailHeader
import app.recipe.header.RecipeHeaderActions
import kotlin.jvm.internal.Lambda
import app.di2.RecipeViewModel

internal class HeaderContentLambda(
    private val viewModel: RecipeViewModel,
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        headerContent(p1, p2)
    }

    fun headerContent(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: keep the current content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1266770765,
                    changed,
                    -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.updateHeader.<anonymous>.<anonymous> (RecipeDetailActivity.kt:1130)",
                )
            }
            // Each header event gets its own callback object. The version click opens devices and
            // accessories, and the bookmark click toggles the bookmark. The title pair hides the
            // action bar while the title is visible and shows it when the title becomes invisible.
            // The presenter for the rating click is read here, once per composition, while the
            // other actions read activity.presenter each time they run.
            val actions = RecipeHeaderActions(
                onTmVersionClick = ToggleFavoriteAction(activity, viewModel),
                onBookmarkClick = SubmitTextAction(activity),
                onCookTodayClick = CookTodayAction(activity),
                onMoreClick = MoreMenuAction(activity),
                onRecipeRatingClick = RatingClickAction(activity.presenter),
                onRecipeTitleVisible = HideAction(activity),
                onRecipeTitleInvisible = ShowAction(activity),
            )
            composer.compose(8) { RecipeDetailHeader(viewModel, actions, viewModel.isPreview) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

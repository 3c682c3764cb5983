/*
 * Compose content lambda that shows the PrivoVel presentation for a fixed list of recipe view
 * models. invoke passes the composer and change flags to invokeContent. invokeContent either skips
 * when Compose reports no change, or wraps the work in an optional trace section and composes
 * PrivoVelPresentation with select and action listeners that are given the activity.
 */
package com.evromex.android.recipe.presentation

import privovel.PrivoVelPresentation
import privovel.PrivoVelViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class AlternativeContentLambda(
    private val recipes: List<PrivoVelViewModel>,
    private val activity: RecipeDetailActivity,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        invokeContent(p1, p2)
    }

    fun invokeContent(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: keep the current content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are sent only while a trace is recording, and traceEventEnd has the
            // same guard, so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1106492412,
                    changed,
                    -1,
                    "com.evromex.android.recipe.presentation.RecipeDetailActivity.setAlternativeContent.<anonymous> (RecipeDetailActivity.kt:1082)",
                )
            }
            // New listener objects are built on each composition, each given the activity so
            // clicks go back to it.
            composer.compose(8) { PrivoVelPresentation(recipes, RecipeSelectListener(activity), RecipeActionListener(activity)) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

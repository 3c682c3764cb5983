/*
 * Holds a widget's id, whether it has recipes, and their count.
 */
package com.evromex.android.foundation.data.widget.latestrecipe

import androidx.annotation.Keep

@Keep
data class LatestRecipeWidgetStateValue(
    val widgetId: Int,
    val hasRecipes: Boolean,
    val amountOfRecipes: Int
)

/*
 * Turns system callbacks for the multiple-recipe widget into calls on LatestRecipeWidgetHelper.
 * Updates and resizes both ask for a WidgetType.MULTIPLE refresh, and a resize also passes a
 * recipe count chosen from the widget's height. Deletion asks for a state reset instead.
 */
package com.evromex.android.presentation.widget.latestrecipe.multiple

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import app.widget.latestrecipe2.LatestRecipeWidgetHelper
import app.widget.latestrecipe2.WidgetType

class LatestMultipleRecipesWidgetProvider : AppWidgetProvider() {
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        if (newOptions == null || context == null) return

        val orientation = context.resources.configuration.orientation
        // Per the platform's convention, a portrait widget's real height is the max height option
        // and a landscape widget's is the min height option.
        val sizeName = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT
        } else AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT
        val size = newOptions.getInt(sizeName)

        // Heights are in dp, and a missing key reads as 0. So 320 or more gives 4 recipes, while
        // 319 or 0 gives 2.
        val amount = if (size >= 320) 4 else 2

        LatestRecipeWidgetHelper.updateWidgetsOfType(
            context,
            intArrayOf(appWidgetId),
            WidgetType.MULTIPLE,
            Bundle().apply {
                // The key matches the one the update service reads, where it defaults to 2.
                putInt(
                    "amount of recipes",
                    amount
                )
            }
        )
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        if (context == null) return
        LatestRecipeWidgetHelper.updateWidgetsOfType(
            context,
            appWidgetIds,
            WidgetType.MULTIPLE
        )
    }

    /**
     * Removed widgets get a state-reset request with the flag set to true.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        if (context == null) return
        LatestRecipeWidgetHelper.sendResetWidgetStateIntent(context, appWidgetIds, true)
    }
}

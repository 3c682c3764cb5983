/*
 * Forwards system callbacks for the single-recipe widget to LatestRecipeWidgetHelper. Updates
 * request a WidgetType.SINGLE refresh with no size handling, and deletions request a state reset.
 */
package com.evromex.android.presentation.widget.latestrecipe.single

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.latestrecipe2.LatestRecipeWidgetHelper
import app.widget.latestrecipe2.WidgetType

class LatestRecipeWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        if (context == null) return
        LatestRecipeWidgetHelper.updateWidgetsOfType(
            context,
            appWidgetIds,
            WidgetType.SINGLE
        )
    }

    /**
     * Deletion passes true, just as the multiple-recipe provider does.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        if (context == null) return
        LatestRecipeWidgetHelper.sendResetWidgetStateIntent(context, appWidgetIds, true)
    }
}
